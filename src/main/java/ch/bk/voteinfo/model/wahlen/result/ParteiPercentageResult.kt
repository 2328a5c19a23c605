/*
 * Immutable value that pairs a parteiId with its localized names, an optional farbe, its seat
 * figures and a Float percentage; nothing is computed here.
 */
package ch.bk.voteinfo.model.wahlen.result

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

data class ParteiPercentageResult(
    val parteiId: Int,
    val parteiName: List<LocalizedString>,
    val farbe: String?,
    val anzahlSitze: Int,
    val vorherigeAnzahlSitze: Int?,
    val sitzDifferenz: Int?,
    val hochrechnungAnzahlSitze: Int,
    val percentage: Float
)
