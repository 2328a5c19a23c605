/*
 * Parsed JSON record keyed by parteiId, with three required Int counts, a nullable
 * hochrechnungAnzahlSitze and a list of PersonResultResponse.
 */
package ch.bk.voteinfo.model.wahlen.result

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParteiResultatResponse(
    val parteiId: Int,
    val anzahlSitze: Int,
    val vorherigeAnzahlSitze: Int,
    val sitzDifferenz: Int,
    val hochrechnungAnzahlSitze: Int?,
    val personen: List<PersonResultResponse>
)
