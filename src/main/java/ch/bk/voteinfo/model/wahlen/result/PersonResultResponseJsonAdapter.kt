/*
 * Converts between a JSON object and PersonResultResponse with Moshi. The constructor resolves one
 * delegate adapter per value type from the given Moshi instance, and these are reused on every
 * call. fromJson streams the keys and dispatches each one, by its position in options, to a
 * delegate. It keeps the values in nullable locals and builds the data class only at the end.
 * toJson writes all thirteen properties under the same keys in declaration order.
 */
package ch.bk.voteinfo.model.wahlen.result

import ch.bk.voteinfo.model.wahlen.Gender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PersonResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PersonResultResponse>() {
    /**
     * Key names for selectName; each string's index here is the branch number in fromJson's when,
     * so reordering or inserting a name means renumbering those branches to match.
     */
    private val options = JsonReader.Options.of(
        "bisher",
        "vorname",
        "nachname",
        "jahrgang",
        "geburtsDatum",
        "geschlecht",
        "beruf",
        "parteiId",
        "anzahlStimmen",
        "kantonGeoLevelNummer",
        "glanzresultatFaktor",
        "hochrechnung",
        "status"
    )

    /**
     * The last argument is only the field name Moshi uses in error messages; this adapter also
     * serves hochrechnung, and the other delegates are shared the same way.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "bisher"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "vorname"
    )

    /**
     * The boxed Integer type makes Moshi return an adapter that accepts JSON null, so jahrgang and
     * anzahlStimmen can come back as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "jahrgang"
    )

    /**
     * Same String type as stringAdapter; only the declared Kotlin nullability differs, so
     * geburtsDatum and beruf take null while vorname and nachname rely on the explicit checks in
     * fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "geburtsDatum"
    )

    private val genderAdapter: JsonAdapter<Gender> = moshi.adapter(
        Gender::class.java, emptySet(), "geschlecht"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "parteiId"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java, emptySet(), "glanzresultatFaktor"
    )

    /**
     * PersonenWahlStatus sets generateAdapter = false, so Moshi falls back to its standard enum
     * adapter, which maps JSON strings to constant names such as GEWAEHLT.
     */
    private val personenWahlStatusAdapter: JsonAdapter<PersonenWahlStatus> = moshi.adapter(
        PersonenWahlStatus::class.java, emptySet(), "status"
    )

    override fun fromJson(reader: JsonReader): PersonResultResponse {
        var bisher: Boolean? = null
        var vorname: String? = null
        var nachname: String? = null
        var jahrgang: Int? = null
        var geburtsDatum: String? = null
        var geschlecht: Gender? = null
        var beruf: String? = null
        var parteiId: Int? = null
        var anzahlStimmen: Int? = null
        var kantonGeoLevelNummer: Int? = null
        var glanzresultatFaktor: Float? = null
        var hochrechnung: Boolean? = null
        // Holds the status field; every local starts as null so the end of the method can tell an
        // absent key from a present one.
        var PersonenWahlStatus: PersonenWahlStatus? = null

        reader.beginObject()
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value must be consumed, otherwise the next
                    // hasNext or selectName would land inside the unknown value.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, reported with the
                    // reader's current path, rather than when the object is built.
                    bisher = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bisher", "bisher", reader)
                }
                1 -> {
                    vorname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vorname", "vorname", reader)
                }
                2 -> {
                    nachname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nachname", "nachname", reader)
                }
                3 -> {
                    // For optional fields an explicit null and an absent key both end as null, so
                    // the result does not tell the two apart.
                    jahrgang = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    geburtsDatum = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    geschlecht = genderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("geschlecht", "geschlecht", reader)
                }
                6 -> {
                    beruf = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    parteiId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("parteiId", "parteiId", reader)
                }
                8 -> {
                    anzahlStimmen = nullableIntAdapter.fromJson(reader)
                }
                9 -> {
                    kantonGeoLevelNummer = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "kantonGeoLevelNummer", "kantonGeoLevelNummer", reader
                        )
                }
                10 -> {
                    glanzresultatFaktor = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "glanzresultatFaktor", "glanzresultatFaktor", reader
                        )
                }
                11 -> {
                    hochrechnung = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hochrechnung", "hochrechnung", reader)
                }
                12 -> {
                    PersonenWahlStatus = personenWahlStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                }
            }
        }
        reader.endObject()

        // Required values are checked in argument order, so the first missing one is reported; for
        // example, an input holding only vorname fails on bisher. Optional values pass through as
        // null.
        return PersonResultResponse(
            bisher = bisher ?: throw Util.missingProperty("bisher", "bisher", reader),
            vorname = vorname ?: throw Util.missingProperty("vorname", "vorname", reader),
            nachname = nachname ?: throw Util.missingProperty("nachname", "nachname", reader),
            jahrgang = jahrgang,
            geburtsDatum = geburtsDatum,
            geschlecht = geschlecht
                ?: throw Util.missingProperty("geschlecht", "geschlecht", reader),
            beruf = beruf,
            parteiId = parteiId ?: throw Util.missingProperty("parteiId", "parteiId", reader),
            anzahlStimmen = anzahlStimmen,
            kantonGeoLevelNummer = kantonGeoLevelNummer ?: throw Util.missingProperty(
                "kantonGeoLevelNummer", "kantonGeoLevelNummer", reader
            ),
            glanzresultatFaktor = glanzresultatFaktor ?: throw Util.missingProperty(
                "glanzresultatFaktor", "glanzresultatFaktor", reader
            ),
            hochrechnung = hochrechnung
                ?: throw Util.missingProperty("hochrechnung", "hochrechnung", reader),
            status = PersonenWahlStatus
                ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    /**
     * A null value is rejected outright; callers must wrap the adapter with nullSafe() to get JSON
     * null written.
     */
    override fun toJson(writer: JsonWriter, value_: PersonResultResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Null optional properties go to their nullable delegates, which write JSON null; whether
        // the key then appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("bisher")
        booleanAdapter.toJson(writer, value_.bisher)
        writer.name("vorname")
        stringAdapter.toJson(writer, value_.vorname)
        writer.name("nachname")
        stringAdapter.toJson(writer, value_.nachname)
        writer.name("jahrgang")
        nullableIntAdapter.toJson(writer, value_.jahrgang)
        writer.name("geburtsDatum")
        nullableStringAdapter.toJson(writer, value_.geburtsDatum)
        writer.name("geschlecht")
        genderAdapter.toJson(writer, value_.geschlecht)
        writer.name("beruf")
        nullableStringAdapter.toJson(writer, value_.beruf)
        writer.name("parteiId")
        intAdapter.toJson(writer, value_.parteiId)
        writer.name("anzahlStimmen")
        nullableIntAdapter.toJson(writer, value_.anzahlStimmen)
        writer.name("kantonGeoLevelNummer")
        intAdapter.toJson(writer, value_.kantonGeoLevelNummer)
        writer.name("glanzresultatFaktor")
        floatAdapter.toJson(writer, value_.glanzresultatFaktor)
        writer.name("hochrechnung")
        booleanAdapter.toJson(writer, value_.hochrechnung)
        writer.name("status")
        personenWahlStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter when it is printed, for example in debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PersonResultResponse)"
}
