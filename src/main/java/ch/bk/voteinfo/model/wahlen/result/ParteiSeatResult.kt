/*
 * Plain value holding a parteiId, its localized names, an optional farbe and anzahlSitze.
 */
package ch.bk.voteinfo.model.wahlen.result

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

data class ParteiSeatResult(
    val parteiId: Int,
    val parteiName: List<LocalizedString>,
    val farbe: String?,
    val anzahlSitze: Int
)
