/*
 * Reads and writes ParteiMetadatenResponse as a JSON object keyed farbe, id, linksRechtsOrdering
 * and name. Both integer fields share one int adapter. When reading, farbe may be null or absent.
 * A JSON null for id, linksRechtsOrdering or name throws inside the loop, and leaving one of them
 * out throws after the object ends. Writing rejects a null value and writes the four names in a
 * fixed order.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

class ParteiMetadatenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ParteiMetadatenResponse>() {

    /**
     * Branch indices 0 to 3 in fromJson depend on this order; unknown names yield -1 and are
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("farbe", "id", "linksRechtsOrdering", "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "farbe")

    /**
     * Shared by id and linksRechtsOrdering, since both are non-null Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val listOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LocalizedString::class.java),
        emptySet(),
        "name"
    )

    override fun toString(): String =
        ("GeneratedJsonAdapter(" + "ParteiMetadatenResponse" + ")")

    override fun fromJson(reader: JsonReader): ParteiMetadatenResponse {
        reader.beginObject()

        // farbe is never checked after the loop, so a missing key and an explicit null both end as
        // null.
        var farbe: String? = null
        var id: Int? = null
        var linksRechtsOrdering: Int? = null
        var name: List<LocalizedString>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here, unlike the other three branches, because farbe is nullable.
                0 ->
                    farbe = nullableStringAdapter.fromJson(reader)

                1 ->
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                2 ->
                    linksRechtsOrdering = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "linksRechtsOrdering",
                        "linksRechtsOrdering",
                        reader
                    )

                3 ->
                    name = listOfLocalizedStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"id":3,"linksRechtsOrdering":1,"name":[]} yields farbe = null, while leaving
        // out "name" instead throws missingProperty for name.
        return ParteiMetadatenResponse(
            farbe = farbe,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            linksRechtsOrdering = linksRechtsOrdering
                ?: throw Util.missingProperty("linksRechtsOrdering", "linksRechtsOrdering", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Null is refused, so callers must wrap the adapter with nullSafe to write a null
     * ParteiMetadatenResponse.
     */
    override fun toJson(writer: JsonWriter, value_: ParteiMetadatenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("farbe")
        nullableStringAdapter.toJson(writer, value_.farbe)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("linksRechtsOrdering")
        intAdapter.toJson(writer, value_.linksRechtsOrdering)
        writer.name("name")
        listOfLocalizedStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
