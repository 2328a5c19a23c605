/*
 * Top-level overview payload; both election days and metadata are non-null, so both are required.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlenOverviewResponse(
    val wahltage: List<WahltagResponse>,
    val metadaten: WahlenMetadatenResponse
)
