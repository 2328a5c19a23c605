/*
 * Holds one wahltag string and its list of WahlResponse entries.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahltagResponse(
    val wahltag: String,
    val wahlen: List<WahlResponse>
)
