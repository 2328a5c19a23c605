/*
 * Reads and writes ParoleResponse, whose only property is an optional text. fromJson reads it if
 * present and skips every other name. The mask then picks the primary constructor or a cached
 * defaults constructor. toJson writes text back under the same name.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParoleResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParoleResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "text",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "text",
        )

    @Volatile
    private var constructorRef: Constructor<ParoleResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ParoleResponse)"

    override fun fromJson(reader: JsonReader): ParoleResponse {
        var text: String? = null
        // A cleared bit marks a property that was read; otherwise it takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so text was present, possibly as null, and the primary
        // constructor takes it as read. Without a text name, mask0 stays -1 and the defaults
        // constructor applies text's declared default of null. An empty object therefore yields
        // null either way.
        if (mask0 == -2) {
            return ParoleResponse(
                text = text,
            )
        }
        // Looked up once and kept in constructorRef. The parameters are text's String, the mask
        // int and Kotlin's DefaultConstructorMarker, matching ParoleResponse's default-argument
        // constructor.
        val localConstructor: Constructor<ParoleResponse> =
            this.constructorRef
                ?: ParoleResponse::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            text,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ParoleResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        // text is written even when null. The writer's serializeNulls setting decides whether it
        // is emitted.
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
