/*
 * Reads and writes BlurHash as a JSON object with "blurHash" and "aspectRatio". It uses a String
 * adapter and a primitive double adapter, both obtained once from Moshi. fromJson loops over the
 * keys in any order, matches them by index against options and skips unrecognized keys. It builds
 * BlurHash only after endObject, when both values are known. Both properties are required: a
 * missing key or a JSON null throws. toJson emits the two keys in declaration order.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BlurHashJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlurHash>() {
    /**
     * In selectName below, index 0 is blurHash and index 1 is aspectRatio.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blurHash", "aspectRatio")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "blurHash")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "aspectRatio")

    override fun toString(): String = "GeneratedJsonAdapter(${BlurHash::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): BlurHash {
        reader.beginObject()
        var blurHash: String? = null
        var aspectRatio: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null from the adapter means the JSON held null, which the non-null
                    // property cannot take.
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blurHash", "blurHash", reader)
                    blurHash = result
                }
                1 -> {
                    val result = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aspectRatio", "aspectRatio", reader)
                    aspectRatio = result
                }
                -1 -> {
                    // For an unmatched name, both the name and the value are consumed so hasNext
                    // sees the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"blurHash":"x"} alone reaches here with aspectRatio still null and throws a
        // missing-property error.
        return BlurHash(
            blurHash = blurHash ?: throw Util.missingProperty("blurHash", "blurHash", reader),
            aspectRatio = aspectRatio ?: throw Util.missingProperty("aspectRatio", "aspectRatio", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BlurHash?) {
        // Null input is rejected; wrap this adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blurHash")
        stringAdapter.toJson(writer, value_.blurHash)
        writer.name("aspectRatio")
        doubleAdapter.toJson(writer, value_.aspectRatio)
        writer.endObject()
    }
}
