/*
 * Converts WahlgangInfoResponse objects to and from JSON objects keyed titel, personen, listen and
 * wahltag, handing each value to an adapter taken from the Moshi instance at construction. Reading
 * collects every field into a nullable local. An explicit JSON null throws as soon as it is read,
 * and any key that never appeared throws once the object has closed. Writing refuses a null value
 * and emits the four names in a fixed order.
 */
package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

class WahlgangInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlgangInfoResponse>() {

    /**
     * selectName returns a key's position in this list, which must line up with the when branches
     * 0 to 3 in fromJson, so reordering the names here without also reordering the branches sends
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("titel", "personen", "listen", "wahltag")

    private val listOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LocalizedString::class.java), emptySet(), "titel"
    )

    private val listOfWahlKandidierenderResponseAdapter:
        JsonAdapter<List<WahlKandidierenderResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WahlKandidierenderResponse::class.java),
            emptySet(),
            "personen"
        )

    private val listOfWahlListeResponseAdapter: JsonAdapter<List<WahlListeResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WahlListeResponse::class.java), emptySet(), "listen")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "wahltag")

    override fun fromJson(reader: JsonReader): WahlgangInfoResponse {
        reader.beginObject()
        // The locals start as null so that, after the loop, null means the key never appeared in
        // the object.
        var titel: List<LocalizedString>? = null
        var personen: List<WahlKandidierenderResponse>? = null
        var listen: List<WahlListeResponse>? = null
        var wahltag: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value, as in "titel": null, fails here, while a missing titel
                // only fails after the loop; if a key repeats, the later value overwrites the
                // earlier one.
                0 ->
                    titel = listOfLocalizedStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("titel", "titel", reader)
                1 ->
                    personen = listOfWahlKandidierenderResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("personen", "personen", reader)
                2 ->
                    listen = listOfWahlListeResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("listen", "listen", reader)
                3 ->
                    wahltag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wahltag", "wahltag", reader)
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // The missing-property checks come after endObject, so they see the whole object, e.g.
        // {"titel":[],"personen":[],"listen":[]} gets this far and then throws for wahltag.
        reader.endObject()

        return WahlgangInfoResponse(
            titel = titel ?: throw Util.missingProperty("titel", "titel", reader),
            personen = personen ?: throw Util.missingProperty("personen", "personen", reader),
            listen = listen ?: throw Util.missingProperty("listen", "listen", reader),
            wahltag = wahltag ?: throw Util.missingProperty("wahltag", "wahltag", reader)
        )
    }

    /**
     * A null value is rejected outright; callers that need to write null must use the nullSafe
     * wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: WahlgangInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is always titel, personen, listen, wahltag, whatever order the input JSON
        // had.
        writer.beginObject()
        writer.name("titel")
        listOfLocalizedStringAdapter.toJson(writer, value_.titel)
        writer.name("personen")
        listOfWahlKandidierenderResponseAdapter.toJson(writer, value_.personen)
        writer.name("listen")
        listOfWahlListeResponseAdapter.toJson(writer, value_.listen)
        writer.name("wahltag")
        stringAdapter.toJson(writer, value_.wahltag)
        writer.endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(" + "WahlgangInfoResponse" + ")")
}
