/*
 * Reads and writes WahlenMetadatenResponse as a JSON object whose one required key is parteien.
 * The list itself goes through a Moshi adapter for List<ParteiMetadatenResponse>. fromJson fails
 * on a null or missing parteien, and toJson rejects a null value.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WahlenMetadatenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlenMetadatenResponse>() {
    private val options = JsonReader.Options.of("parteien")
    private val listOfParteiMetadatenResponseAdapter = moshi.adapter<List<ParteiMetadatenResponse>>(
        Types.newParameterizedType(List::class.java, ParteiMetadatenResponse::class.java),
        emptySet(),
        "parteien"
    )

    override fun toString(): String = "GeneratedJsonAdapter(WahlenMetadatenResponse)"

    override fun fromJson(reader: JsonReader): WahlenMetadatenResponse {
        var parteien: List<ParteiMetadatenResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for parteien and -1 for any other key, so unknown fields are
            // skipped rather than rejected.
            when (reader.selectName(options)) {
                0 -> parteien = listOfParteiMetadatenResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parteien", "parteien", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If parteien appears twice, the later value overwrites the earlier one. The missing-key
        // check runs only after the whole object is consumed.
        return WahlenMetadatenResponse(
            parteien = parteien ?: throw Util.missingProperty("parteien", "parteien", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WahlenMetadatenResponse?) {
        // Callers that need null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parteien")
        listOfParteiMetadatenResponseAdapter.toJson(writer, value_.parteien)
        writer.endObject()
    }
}
