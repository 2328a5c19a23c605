/*
 * One party entry: an id, a seat count and a float share.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlParteiProzentResponse(
    val anzahlSitze: Int,
    val parteiId: Int,
    val sitzAnteilInProzent: Float
)
