/*
 * Converts WahlAnleitungResponse to and from JSON with Moshi. Field names are matched by index
 * through a prebuilt options table, and each value goes to a per-type adapter taken from the Moshi
 * instance at construction. Reading requires both fields to be present and non-null, and writing
 * emits them in a fixed order.
 */
package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse

class WahlAnleitungResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlAnleitungResponse>() {
    /**
     * Order matters: selectName returns 0 for langKey and 1 for kapitel, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "langKey",
            "kapitel")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "langKey")
    private val kapitelResponseAdapter: JsonAdapter<KapitelResponse> =
            moshi.adapter(KapitelResponse::class.java, emptySet(), "kapitel")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WahlAnleitungResponse)"
    }

    override fun fromJson(reader: JsonReader): WahlAnleitungResponse {
        var langKey: String? = null
        var kapitel: KapitelResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are accepted and the last value wins, since each branch simply
            // reassigns.
            when (reader.selectName(options)) {
                0 -> langKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "langKey", "langKey", reader)
                1 -> kapitel = kapitelResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "kapitel", "kapitel", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing fields are detected only after the whole object is read, e.g. {"langKey":"de"}
        // throws missingProperty for kapitel.
        reader.endObject()
        return WahlAnleitungResponse(
                langKey = langKey ?: throw Util.missingProperty("langKey", "langKey", reader),
                kapitel = kapitel ?: throw Util.missingProperty("kapitel", "kapitel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WahlAnleitungResponse?) {
        // Null top-level values are refused here; wrapping the adapter with nullSafe() handles
        // them instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("langKey")
        stringAdapter.toJson(writer, value_.langKey)
        writer.name("kapitel")
        kapitelResponseAdapter.toJson(writer, value_.kapitel)
        writer.endObject()
    }
}
