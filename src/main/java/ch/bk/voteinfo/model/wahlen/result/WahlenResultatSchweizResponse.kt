/*
 * Immutable holder for seat counts, canton counts, two optional turnout percentages and two party
 * lists, read and written through a Moshi adapter generated for it.
 */
package ch.bk.voteinfo.model.wahlen.result

import com.squareup.moshi.JsonClass

import ch.bk.voteinfo.model.wahlen.overview.WahlParteiProzentResponse

@JsonClass(generateAdapter = true)
data class WahlenResultatSchweizResponse(
    val anzahlSitze: Int,
    val anzahlVergebeneSitze: Int,
    val ausgezaehlteKantone: Int,
    val totalKantone: Int,
    val stimmbeteiligungInProzent: Double?,
    val letzteStimmbeteiligungInProzent: Double?,
    val parteienProzent: List<WahlParteiProzentResponse>,
    val parteien: List<ParteiResultatResponse>
)
