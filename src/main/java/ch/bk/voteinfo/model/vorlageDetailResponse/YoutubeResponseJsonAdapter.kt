/*
 * Converts YoutubeResponse to and from a JSON object. fromJson reads keys in any order, skips
 * unknown ones, and records in a bit mask whether the defaulted youtubeIdGehoerlos appeared. If it
 * did, the plain constructor runs. Otherwise Kotlin's default-argument constructor is called by
 * reflection and cached. toJson always writes both keys.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE
 */
class YoutubeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<YoutubeResponse>() {
    /**
     * selectName returns each name's index in this list: 0 for youtubeId and 1 for
     * youtubeIdGehoerlos, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("youtubeId",
            "youtubeIdGehoerlos")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "youtubeId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "youtubeIdGehoerlos")

    /**
     * Volatile makes a constructor cached by one thread visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<YoutubeResponse>? = null

    override fun fromJson(reader: JsonReader): YoutubeResponse {
        var youtubeId: String? = null
        var youtubeIdGehoerlos: String? = null
        // Bit 1 cleared means youtubeIdGehoerlos was present and its default must not apply
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws at once, while an absent key is only caught after
                    // the loop; a repeated key keeps its last value.
                    youtubeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("youtubeId", "youtubeId", reader)
                }
                1 -> {
                    youtubeIdGehoerlos = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bit 1 gives 0xFFFFFFFD (-3), so equality means the optional
        // field was present. Input without it leaves the mask at -1 and takes the reflective path.
        if (mask == 0xFFFFFFFD.toInt()) {
            return YoutubeResponse(
                youtubeId = youtubeId ?: throw Util.missingProperty("youtubeId", "youtubeId", reader),
                youtubeIdGehoerlos = youtubeIdGehoerlos
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: YoutubeResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask and the null marker fill the synthetic parameters, and the default applies
            // to each parameter whose bit is still set.
            return localConstructor.newInstance(
                youtubeId ?: throw Util.missingProperty("youtubeId", "youtubeId", reader),
                youtubeIdGehoerlos,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: YoutubeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("youtubeId")
        stringAdapter.toJson(writer, value_.youtubeId)
        writer.name("youtubeIdGehoerlos")
        nullableStringAdapter.toJson(writer, value_.youtubeIdGehoerlos)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length of GeneratedJsonAdapter(YoutubeResponse).
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("YoutubeResponse").append(')') }
}
