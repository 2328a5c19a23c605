/*
 * Converts between a JSON object and WahlKantonInformationResponse using Moshi. Four fixed keys
 * are matched against a prebuilt option table, and each value goes to a child adapter obtained
 * once from the shared Moshi instance. The decoded values are kept in nullable locals until the
 * object ends. Only then is the response built, so every key must appear with a non-null value.
 * Writing walks the same four properties in a fixed order.
 */
package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] of [WahlKantonInformationResponse].
 */
class WahlKantonInformationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WahlKantonInformationResponse>() {

    /**
     * The index order here is the contract with the when branches in fromJson: selectName returns
     * 0 for geoLevelNummer through 3 for renlalinKapitel, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "geoLevelNummer",
        "geoLevelName",
        "wahlanleitung",
        "renlalinKapitel"
    )
    /**
     * Child adapters are looked up once, when this adapter is constructed, and every read and
     * write reuses them; the trailing string only labels the property in Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "geoLevelNummer"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "geoLevelName"
    )
    /**
     * Reads and writes a whole JSON array, handing each element to whatever adapter the Moshi
     * instance holds for WahlAnleitungResponse.
     */
    private val listOfWahlAnleitungResponseAdapter: JsonAdapter<List<WahlAnleitungResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WahlAnleitungResponse::class.java
            ),
            emptySet(),
            "wahlanleitung"
        )
    private val listOfWahlRenlalinKapitelResponseAdapter:
        JsonAdapter<List<WahlRenlalinKapitelResponse>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    WahlRenlalinKapitelResponse::class.java
                ),
                emptySet(),
                "renlalinKapitel"
            )

    public override fun toString(): String =
        "GeneratedJsonAdapter(WahlKantonInformationResponse)"

    /**
     * Keys may arrive in any order, and if a key repeats, the later value overwrites the earlier
     * one.
     */
    public override fun fromJson(reader: JsonReader): WahlKantonInformationResponse {
        var geoLevelNummer: Int? = null
        var geoLevelName: String? = null
        var wahlanleitung: List<WahlAnleitungResponse>? = null
        var renlalinKapitel: List<WahlRenlalinKapitelResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    /*
                     * Unknown name, skip it.
                     */
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // an unknown key such as "extra": {"a": 1} leaves the reader at the next key.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails at once with unexpectedNull, which differs from
                    // the key being absent; the reader supplies the path for the message.
                    geoLevelNummer =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "geoLevelNummer",
                            "geoLevelNummer",
                            reader
                        )
                }

                1 -> {
                    geoLevelName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "geoLevelName",
                            "geoLevelName",
                            reader
                        )
                }

                2 -> {
                    wahlanleitung =
                        listOfWahlAnleitungResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "wahlanleitung",
                            "wahlanleitung",
                            reader
                        )
                }

                3 -> {
                    renlalinKapitel =
                        listOfWahlRenlalinKapitelResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "renlalinKapitel",
                            "renlalinKapitel",
                            reader
                        )
                }
            }
        }
        // Missing keys are checked only after endObject, so an object lacking renlalinKapitel is
        // read to its end before missingProperty is thrown for that name.
        reader.endObject()
        return WahlKantonInformationResponse(
            geoLevelNummer = geoLevelNummer ?: throw Util.missingProperty(
                "geoLevelNummer",
                "geoLevelNummer",
                reader
            ),
            geoLevelName = geoLevelName ?: throw Util.missingProperty(
                "geoLevelName",
                "geoLevelName",
                reader
            ),
            wahlanleitung = wahlanleitung ?: throw Util.missingProperty(
                "wahlanleitung",
                "wahlanleitung",
                reader
            ),
            renlalinKapitel = renlalinKapitel ?: throw Util.missingProperty(
                "renlalinKapitel",
                "renlalinKapitel",
                reader
            )
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; callers that need null must wrap
     * this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: WahlKantonInformationResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are always emitted in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("geoLevelNummer")
        intAdapter.toJson(writer, value_.geoLevelNummer)
        writer.name("geoLevelName")
        stringAdapter.toJson(writer, value_.geoLevelName)
        writer.name("wahlanleitung")
        listOfWahlAnleitungResponseAdapter.toJson(writer, value_.wahlanleitung)
        writer.name("renlalinKapitel")
        listOfWahlRenlalinKapitelResponseAdapter.toJson(
            writer,
            value_.renlalinKapitel
        )
        writer.endObject()
    }
}
