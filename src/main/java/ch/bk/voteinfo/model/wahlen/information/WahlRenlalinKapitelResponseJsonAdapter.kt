/*
 * Maps a six-key JSON object to WahlRenlalinKapitelResponse and back through Moshi. Nested lists
 * of LocalizedString and WahlgangInfoResponse go to list adapters obtained from the Moshi instance
 * at construction, so the element formats depend on the adapters Moshi has for those types. Only
 * kapitelName and wahlgaenge are mandatory, while hasLink, linkUrl, linkText and disclaimer may be
 * absent or null. Keys not listed in options are skipped when reading, and all six keys are
 * written in a fixed order.
 */
package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

/**
 * JSON adapter for [WahlRenlalinKapitelResponse].
 */
class WahlRenlalinKapitelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlRenlalinKapitelResponse>() {
    /**
     * The index of each name is the branch number used in fromJson's when, so the two must stay in
     * the same order.
     */
    private val options = JsonReader.Options.of(
        "kapitelName",
        "hasLink",
        "linkUrl",
        "linkText",
        "disclaimer",
        "wahlgaenge",
    )

    /**
     * Resolves the same List<LocalizedString> type as the nullable adapter below; in fromJson this
     * one serves kapitelName, where a null result is rejected.
     */
    private val listOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LocalizedString::class.java),
        emptySet(),
        "kapitelName",
    )
    /**
     * The boxed Boolean lets hasLink stay null when the key is missing or holds JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasLink")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "linkUrl")
    /**
     * Shared by linkText and disclaimer, both of which accept a null result.
     */
    private val nullableListOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LocalizedString::class.java),
        emptySet(),
        "linkText",
    )
    private val listOfWahlgangInfoResponseAdapter: JsonAdapter<List<WahlgangInfoResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WahlgangInfoResponse::class.java),
        emptySet(),
        "wahlgaenge",
    )

    override fun toString(): String = "GeneratedJsonAdapter(WahlRenlalinKapitelResponse)"

    override fun fromJson(reader: JsonReader): WahlRenlalinKapitelResponse {
        reader.beginObject()
        var kapitelName: List<LocalizedString>? = null
        var hasLink: Boolean? = null
        var linkUrl: String? = null
        var linkText: List<LocalizedString>? = null
        var disclaimer: List<LocalizedString>? = null
        var wahlgaenge: List<WahlgangInfoResponse>? = null
        // When a key repeats, the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit "kapitelName": null throws at once; an empty array is accepted and
                // gives an empty list.
                0 -> kapitelName =
                    listOfLocalizedStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "kapitelName",
                        "kapitelName",
                        reader,
                    )

                1 -> hasLink = nullableBooleanAdapter.fromJson(reader)

                2 -> linkUrl = nullableStringAdapter.fromJson(reader)

                3 -> linkText = nullableListOfLocalizedStringAdapter.fromJson(reader)

                4 -> disclaimer = nullableListOfLocalizedStringAdapter.fromJson(reader)

                // wahlgaenge follows the same rule: an empty array [] gives an empty list, and an
                // explicit null throws.
                5 -> wahlgaenge = listOfWahlgangInfoResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wahlgaenge",
                    "wahlgaenge",
                    reader,
                )
            }
        }
        reader.endObject()
        // A kapitelName or wahlgaenge key that never appeared throws missingProperty here, so only
        // fully formed chapters are returned.
        return WahlRenlalinKapitelResponse(
            kapitelName = kapitelName ?: throw Util.missingProperty("kapitelName", "kapitelName", reader),
            hasLink = hasLink,
            linkUrl = linkUrl,
            linkText = linkText,
            disclaimer = disclaimer,
            wahlgaenge = wahlgaenge ?: throw Util.missingProperty("wahlgaenge", "wahlgaenge", reader),
        )
    }

    /**
     * All six keys are written in the same order as options, and the null optionals are left to
     * the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: WahlRenlalinKapitelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kapitelName")
        listOfLocalizedStringAdapter.toJson(writer, value_.kapitelName)
        writer.name("hasLink")
        nullableBooleanAdapter.toJson(writer, value_.hasLink)
        writer.name("linkUrl")
        nullableStringAdapter.toJson(writer, value_.linkUrl)
        writer.name("linkText")
        nullableListOfLocalizedStringAdapter.toJson(writer, value_.linkText)
        writer.name("disclaimer")
        nullableListOfLocalizedStringAdapter.toJson(writer, value_.disclaimer)
        writer.name("wahlgaenge")
        listOfWahlgangInfoResponseAdapter.toJson(writer, value_.wahlgaenge)
        writer.endObject()
    }
}
