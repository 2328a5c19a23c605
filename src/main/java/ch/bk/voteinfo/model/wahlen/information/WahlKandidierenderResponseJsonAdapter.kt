/*
 * Converts a candidate JSON object to and from WahlKandidierenderResponse through Moshi. fromJson
 * reads keys in any order, matches each against options by index, and hands the value to a
 * per-type adapter; these adapters are looked up once from the Moshi instance in the constructor.
 * toJson writes all eight keys in a fixed order with the same adapters. Optional properties stay
 * null when absent, but bisher, vorname, nachname and geschlecht must be present and non-null or
 * reading throws.
 */
package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ch.bk.voteinfo.model.wahlen.Gender

/**
 * JSON adapter for [WahlKandidierenderResponse].
 */
class WahlKandidierenderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlKandidierenderResponse>() {
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering or inserting a name means renumbering the when branches.
     */
    private val options = JsonReader.Options.of(
        "nummer",
        "bisher",
        "vorname",
        "nachname",
        "jahrgang",
        "geschlecht",
        "beruf",
        "wohnortGeoLevelNummer",
    )

    /**
     * nummer and beruf share this adapter, and the two name fields share stringAdapter below; the
     * third argument names the property in lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nummer")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "bisher")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vorname")
    /**
     * javaObjectType requests the boxed Integer, so JSON null can become a Kotlin null for
     * jahrgang and wohnortGeoLevelNummer.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "jahrgang")
    private val genderAdapter: JsonAdapter<Gender> = moshi.adapter(Gender::class.java, emptySet(), "geschlecht")

    override fun toString(): String = "GeneratedJsonAdapter(WahlKandidierenderResponse)"

    override fun fromJson(reader: JsonReader): WahlKandidierenderResponse {
        reader.beginObject()
        var nummer: String? = null
        var bisher: Boolean? = null
        var vorname: String? = null
        var nachname: String? = null
        var jahrgang: Int? = null
        var geschlecht: Gender? = null
        var beruf: String? = null
        var wohnortGeoLevelNummer: Int? = null
        // A repeated key overwrites the earlier value, so the last occurrence in the object wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key such as "id": 5 is consumed together with its value, which
                    // keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> nummer = nullableStringAdapter.fromJson(reader)

                // An explicit JSON null for a required field throws here, while a field that is
                // simply absent is caught later by missingProperty.
                1 -> bisher = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bisher", "bisher", reader)

                2 -> vorname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vorname", "vorname", reader)

                3 -> nachname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nachname", "nachname", reader)

                4 -> jahrgang = nullableIntAdapter.fromJson(reader)

                5 -> geschlecht = genderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geschlecht", "geschlecht", reader)

                6 -> beruf = nullableStringAdapter.fromJson(reader)

                7 -> wohnortGeoLevelNummer = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Any required local still null at this point was never sent, so construction fails with
        // missingProperty instead of building a partial object.
        return WahlKandidierenderResponse(
            nummer = nummer,
            bisher = bisher ?: throw Util.missingProperty("bisher", "bisher", reader),
            vorname = vorname ?: throw Util.missingProperty("vorname", "vorname", reader),
            nachname = nachname ?: throw Util.missingProperty("nachname", "nachname", reader),
            jahrgang = jahrgang,
            geschlecht = geschlecht ?: throw Util.missingProperty("geschlecht", "geschlecht", reader),
            beruf = beruf,
            wohnortGeoLevelNummer = wohnortGeoLevelNummer,
        )
    }

    /**
     * Nullable properties are passed through as null, and whether their key is then emitted
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WahlKandidierenderResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nummer")
        nullableStringAdapter.toJson(writer, value_.nummer)
        writer.name("bisher")
        booleanAdapter.toJson(writer, value_.bisher)
        writer.name("vorname")
        stringAdapter.toJson(writer, value_.vorname)
        writer.name("nachname")
        stringAdapter.toJson(writer, value_.nachname)
        writer.name("jahrgang")
        nullableIntAdapter.toJson(writer, value_.jahrgang)
        writer.name("geschlecht")
        genderAdapter.toJson(writer, value_.geschlecht)
        writer.name("beruf")
        nullableStringAdapter.toJson(writer, value_.beruf)
        writer.name("wohnortGeoLevelNummer")
        nullableIntAdapter.toJson(writer, value_.wohnortGeoLevelNummer)
        writer.endObject()
    }
}
