/*
 * Reads and writes WahlListeResponse as a JSON object with seven required keys, using one Moshi
 * child adapter per value type. fromJson matches each key against the option table, keeps each
 * decoded value in a nullable local and skips unknown keys. After the object closes, it builds the
 * response and throws for any key that never appeared. toJson writes all seven keys in declaration
 * order. Two adapters serve two properties each, because titel and listenNummer share a type, as
 * do verbindungen and unterVerbindungen.
 */
package ch.bk.voteinfo.model.wahlen.information

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [WahlListeResponse].
 */
class WahlListeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WahlListeResponse>() {

    /**
     * A key's position in this list is the number selectName returns and the when in fromJson
     * branches on, so reordering one without the other routes values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "titel", "text",
            "listenNummer", "verbindungen", "unterVerbindungen", "personen")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "id")
    /**
     * Shared by titel and listenNummer; the "titel" argument only labels Moshi's error messages.
     */
    private val listOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LocalizedString::class.java),
            emptySet(), "titel")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")
    /**
     * Uses the boxed Integer type because a generic List cannot hold primitives; it serves both
     * verbindungen and unterVerbindungen.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "verbindungen")
    private val listOfWahlKandidierenderResponseAdapter: JsonAdapter<List<WahlKandidierenderResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            WahlKandidierenderResponse::class.java), emptySet(), "personen")

    override fun toString(): String = "GeneratedJsonAdapter(WahlListeResponse)"

    /**
     * A key repeated in the input keeps its last value, and the order of keys in the JSON does not
     * matter.
     */
    override fun fromJson(reader: JsonReader): WahlListeResponse {
        var id: Int? = null
        var titel: List<LocalizedString>? = null
        var text: String? = null
        var listenNummer: List<LocalizedString>? = null
        var verbindungen: List<Int>? = null
        var unterVerbindungen: List<Int>? = null
        var personen: List<WahlKandidierenderResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped together with its name, so the loop resumes at the next
                    // key even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key throws unexpectedNull immediately, for
                    // example "id": null, while a key that is wholly absent is only caught after
                    // endObject.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    titel = listOfLocalizedStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("titel", "titel", reader)
                }
                2 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                            reader)
                }
                3 -> {
                    listenNummer = listOfLocalizedStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("listenNummer", "listenNummer", reader)
                }
                4 -> {
                    verbindungen = listOfIntAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("verbindungen", "verbindungen", reader)
                }
                5 -> {
                    unterVerbindungen = listOfIntAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("unterVerbindungen", "unterVerbindungen",
                                    reader)
                }
                6 -> {
                    personen = listOfWahlKandidierenderResponseAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("personen", "personen", reader)
                }
            }
        }
        reader.endObject()
        // The named arguments are evaluated in the order written, so missingProperty reports the
        // first absent key in that order, for example id before titel, and only one missing name
        // is given per failure.
        return WahlListeResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                titel = titel ?: throw Util.missingProperty("titel", "titel", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                listenNummer = listenNummer ?: throw Util.missingProperty("listenNummer",
                        "listenNummer", reader),
                verbindungen = verbindungen ?: throw Util.missingProperty("verbindungen",
                        "verbindungen", reader),
                unterVerbindungen = unterVerbindungen ?: throw Util.missingProperty(
                        "unterVerbindungen", "unterVerbindungen", reader),
                personen = personen ?: throw Util.missingProperty("personen", "personen", reader)
        )
    }

    /**
     * Null input throws rather than emitting JSON null; wrapping the adapter with nullSafe()
     * allows null.
     */
    override fun toJson(writer: JsonWriter, value_: WahlListeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, and empty lists come out as [].
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("titel")
        listOfLocalizedStringAdapter.toJson(writer, value_.titel)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("listenNummer")
        listOfLocalizedStringAdapter.toJson(writer, value_.listenNummer)
        writer.name("verbindungen")
        listOfIntAdapter.toJson(writer, value_.verbindungen)
        writer.name("unterVerbindungen")
        listOfIntAdapter.toJson(writer, value_.unterVerbindungen)
        writer.name("personen")
        listOfWahlKandidierenderResponseAdapter.toJson(writer, value_.personen)
        writer.endObject()
    }
}
