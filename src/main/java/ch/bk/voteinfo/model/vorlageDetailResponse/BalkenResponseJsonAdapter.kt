/*
 * Converts a BalkenResponse to and from a JSON object with the keys "label" and "value". It uses
 * adapters fetched once from the given Moshi and reused on every call. fromJson walks the object's
 * keys in any order, keeps the last value for a repeated key and skips unknown keys. It throws if
 * either key is missing or holds null. toJson writes both keys in a fixed order and refuses a null
 * object.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BalkenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BalkenResponse>() {
    /**
     * selectName returns a name's index in this list, so this order fixes the 0 and 1 branches
     * below; any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "value")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${BalkenResponse::class.java.simpleName})"
    }

    override fun fromJson(reader: JsonReader): BalkenResponse {
        reader.beginObject()
        var label: String? = null
        var value: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here; a repeated key simply overwrites the earlier
                // label.
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "label",
                    "label",
                    reader
                )
                // The error reports the property as "value__", while the JSON key is "value".
                1 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader
                )
                -1 -> {
                    // For an unknown key, both the name and the value are consumed so the reader
                    // is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"label":"x"} fails here with a
        // missing-property error for value.
        return BalkenResponse(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BalkenResponse?) {
        // Null input throws; callers who need null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
