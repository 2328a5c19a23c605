/*
 * Reads and writes WahlenResultatSchweizResponse JSON with Moshi, one field at a time. The
 * constructor gets a delegate adapter for each field type from the passed Moshi, and options fixes
 * the JSON names whose positions fromJson switches on. fromJson gathers every field into a
 * nullable local and builds the object only after the whole JSON object is read, so missing
 * required fields are found at the end rather than inside the loop. toJson writes the same eight
 * names in declaration order.
 */
package ch.bk.voteinfo.model.wahlen.result

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ch.bk.voteinfo.model.wahlen.overview.WahlParteiProzentResponse

class WahlenResultatSchweizResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WahlenResultatSchweizResponse>() {
    /**
     * Positions here are the indices selectName returns, so the when branches in fromJson must
     * keep this order; for example "totalKantone" is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "anzahlSitze",
        "anzahlVergebeneSitze",
        "ausgezaehlteKantone",
        "totalKantone",
        "stimmbeteiligungInProzent",
        "letzteStimmbeteiligungInProzent",
        "parteienProzent",
        "parteien"
    )

    /**
     * Shared by all four Int fields, though it is requested with the name of the first.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "anzahlSitze")

    /**
     * Requested with the boxed Double type so it can read and write JSON null; both turnout fields
     * use it.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "stimmbeteiligungInProzent")

    /**
     * Both list adapters come from a parameterized List type, so each element goes through Moshi's
     * adapter for the element class.
     */
    private val listOfWahlParteiProzentResponseAdapter: JsonAdapter<List<WahlParteiProzentResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WahlParteiProzentResponse::class.java), emptySet(), "parteienProzent")

    private val listOfParteiResultatResponseAdapter: JsonAdapter<List<ParteiResultatResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ParteiResultatResponse::class.java),
            emptySet(), "parteien")

    override fun toString(): String = "GeneratedJsonAdapter(WahlenResultatSchweizResponse)"

    /**
     * Locals start as null and stay null when their key is absent; required ones are checked only
     * after endObject.
     */
    override fun fromJson(reader: JsonReader): WahlenResultatSchweizResponse {
        var anzahlSitze: Int? = null
        var anzahlVergebeneSitze: Int? = null
        var ausgezaehlteKantone: Int? = null
        var totalKantone: Int? = null
        var stimmbeteiligungInProzent: Double? = null
        var letzteStimmbeteiligungInProzent: Double? = null
        var parteienProzent: List<WahlParteiProzentResponse>? = null
        var parteien: List<ParteiResultatResponse>? = null
        reader.beginObject()
        // A key repeated in the object is read again and overwrites the earlier value, so the last
        // one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws at once through
                // unexpectedNull, naming the field and the reader's path.
                0 -> anzahlSitze = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anzahlSitze",
                    "anzahlSitze", reader)
                1 -> anzahlVergebeneSitze = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anzahlVergebeneSitze",
                    "anzahlVergebeneSitze", reader)
                2 -> ausgezaehlteKantone = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ausgezaehlteKantone",
                    "ausgezaehlteKantone", reader)
                3 -> totalKantone = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalKantone",
                    "totalKantone", reader)
                // No null check here: an absent key and an explicit null both leave the turnout
                // value null.
                4 -> stimmbeteiligungInProzent = nullableDoubleAdapter.fromJson(reader)
                5 -> letzteStimmbeteiligungInProzent = nullableDoubleAdapter.fromJson(reader)
                6 -> parteienProzent = listOfWahlParteiProzentResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parteienProzent",
                    "parteienProzent", reader)
                7 -> parteien = listOfParteiResultatResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parteien",
                    "parteien", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader stands after this object for any enclosing
        // adapter.
        reader.endObject()
        // Any required local still null here was never present; missingProperty throws for the
        // first one in argument order, for example anzahlSitze before parteien.
        return WahlenResultatSchweizResponse(
            anzahlSitze = anzahlSitze ?: throw Util.missingProperty("anzahlSitze", "anzahlSitze",
                reader),
            anzahlVergebeneSitze = anzahlVergebeneSitze ?: throw Util.missingProperty("anzahlVergebeneSitze",
                "anzahlVergebeneSitze", reader),
            ausgezaehlteKantone = ausgezaehlteKantone ?: throw Util.missingProperty("ausgezaehlteKantone",
                "ausgezaehlteKantone", reader),
            totalKantone = totalKantone ?: throw Util.missingProperty("totalKantone",
                "totalKantone", reader),
            stimmbeteiligungInProzent = stimmbeteiligungInProzent,
            letzteStimmbeteiligungInProzent = letzteStimmbeteiligungInProzent,
            parteienProzent = parteienProzent ?: throw Util.missingProperty("parteienProzent",
                "parteienProzent", reader),
            parteien = parteien ?: throw Util.missingProperty("parteien", "parteien", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WahlenResultatSchweizResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names go out in declaration order, matching options, and each value uses the same
        // delegate adapter that fromJson reads it with.
        writer.beginObject()
        writer.name("anzahlSitze")
        intAdapter.toJson(writer, value_.anzahlSitze)
        writer.name("anzahlVergebeneSitze")
        intAdapter.toJson(writer, value_.anzahlVergebeneSitze)
        writer.name("ausgezaehlteKantone")
        intAdapter.toJson(writer, value_.ausgezaehlteKantone)
        writer.name("totalKantone")
        intAdapter.toJson(writer, value_.totalKantone)
        writer.name("stimmbeteiligungInProzent")
        nullableDoubleAdapter.toJson(writer, value_.stimmbeteiligungInProzent)
        writer.name("letzteStimmbeteiligungInProzent")
        nullableDoubleAdapter.toJson(writer, value_.letzteStimmbeteiligungInProzent)
        writer.name("parteienProzent")
        listOfWahlParteiProzentResponseAdapter.toJson(writer, value_.parteienProzent)
        writer.name("parteien")
        listOfParteiResultatResponseAdapter.toJson(writer, value_.parteien)
        writer.endObject()
    }
}
