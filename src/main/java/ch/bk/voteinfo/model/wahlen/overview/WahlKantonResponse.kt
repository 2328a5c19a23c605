/*
 * Holds a geo level number and name, a WahlKantonResultat status and WahlParteiProzentResponse
 * entries, all non-null, from JSON.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlKantonResponse(
    val geoLevelNummer: Int,
    val geoLevelName: String,
    val resultatStatus: WahlKantonResultat,
    val parteienProzent: List<WahlParteiProzentResponse>,
)
