/*
 * Immutable Moshi-mapped holder of the integer counts anzahlSitze and anzahlVergebeneSitze and two
 * non-null lists.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlResultateResponse(
    val anzahlSitze: Int,
    val anzahlVergebeneSitze: Int,
    val kantone: List<WahlKantonResponse>,
    val parteienProzent: List<WahlParteiProzentResponse>,
)
