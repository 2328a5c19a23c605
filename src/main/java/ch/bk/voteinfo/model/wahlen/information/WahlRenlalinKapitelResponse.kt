/*
 * Holds one chapter: required kapitelName and wahlgaenge lists, plus nullable link fields and a
 * nullable disclaimer; hasLink is not tied to linkUrl.
 */
package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonClass

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

@JsonClass(generateAdapter = true)
data class WahlRenlalinKapitelResponse(
    val kapitelName: List<LocalizedString>,
    val hasLink: Boolean?,
    val linkUrl: String?,
    val linkText: List<LocalizedString>?,
    val disclaimer: List<LocalizedString>?,
    val wahlgaenge: List<WahlgangInfoResponse>
)
