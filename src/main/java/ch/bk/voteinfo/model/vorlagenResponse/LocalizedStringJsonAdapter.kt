/*
 * Converts LocalizedString to and from a JSON object whose keys langKey and text are both required
 * strings. fromJson reads fields in any order and skips unknown keys. It fails on a null value or
 * a missing key, and with no defaulted parameters it always uses the plain constructor. toJson
 * writes both keys in a fixed order.
 */
package ch.bk.voteinfo.model.vorlagenResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE
 */
class LocalizedStringJsonAdapter(moshi: Moshi) : JsonAdapter<LocalizedString>() {
    private val options: JsonReader.Options = JsonReader.Options.of("langKey", "text")

    /**
     * One String adapter serves both properties, because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "langKey")

    override fun fromJson(reader: JsonReader): LocalizedString {
        var langKey: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and a JSON null throws
                    // immediately.
                    langKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langKey", "langKey", reader)
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the whole object has been consumed.
        return LocalizedString(
            langKey = langKey ?: throw Util.missingProperty("langKey", "langKey", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocalizedString?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("langKey")
        stringAdapter.toJson(writer, value_.langKey)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * 37 matches the length of GeneratedJsonAdapter(LocalizedString).
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("LocalizedString").append(')') }
}
