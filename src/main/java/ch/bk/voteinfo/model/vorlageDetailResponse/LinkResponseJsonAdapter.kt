/*
 * Reads and writes LinkResponse, whose three properties are all optional strings handled by one
 * shared String? adapter. fromJson clears one mask bit per property seen and calls the primary
 * constructor only when all three appeared. Otherwise a cached reflective constructor fills in
 * defaults for the rest. toJson writes url, text and name in that order.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LinkResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "url",
            "text",
            "name",
        )

    /**
     * Serves url, text and name alike, even though it was requested under the url label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    @Volatile
    private var constructorRef: Constructor<LinkResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LinkResponse)"

    override fun fromJson(reader: JsonReader): LinkResponse {
        var url: String? = null
        var text: String? = null
        var name: String? = null
        // Each cleared bit marks a property that was read; the others take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 has bits 0 to 2 cleared, meaning url, text and name were each present, possibly as
        // null. An object with only url gives mask0 = -2, so the defaults constructor supplies
        // text and name.
        if (mask0 == -8) {
            return LinkResponse(
                url = url,
                text = text,
                name = name,
            )
        }
        // The list must be the three String parameters, then the mask int and
        // DefaultConstructorMarker, matching LinkResponse's default-argument constructor. A
        // mismatch makes the lookup throw.
        val localConstructor: Constructor<LinkResponse> =
            this.constructorRef
                ?: LinkResponse::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // mask0 tells the constructor which of url, text and name to replace with defaults. The
        // null fills the marker parameter.
        return localConstructor.newInstance(
            url,
            text,
            name,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LinkResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
