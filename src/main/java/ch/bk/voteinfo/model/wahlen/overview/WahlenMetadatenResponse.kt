/*
 * Holds the party metadata list, read through a generated Moshi adapter.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlenMetadatenResponse(
    val parteien: List<ParteiMetadatenResponse>
)
