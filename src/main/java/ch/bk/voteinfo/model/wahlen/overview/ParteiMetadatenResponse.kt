/*
 * Carries one ParteiMetadaten JSON object: an optional farbe, the required integers id and
 * linksRechtsOrdering, and a localized name list.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

@JsonClass(generateAdapter = true)
data class ParteiMetadatenResponse(
    val farbe: String?,
    val id: Int,
    val linksRechtsOrdering: Int,
    val name: List<LocalizedString>,
)
