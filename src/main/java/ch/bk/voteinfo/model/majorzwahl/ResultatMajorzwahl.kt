/*
 * Bundles the overall majority-election result with party metadata, optional per-area results and
 * optional related elections.
 */
package ch.bk.voteinfo.model.majorzwahl

import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse

data class ResultatMajorzwahl(
    val overall: ResultatOverallMajorzwahl,
    val parteien: List<ParteiMetadatenResponse>,
    val gebiete: MajorzwahlGebiete?,
    val zugehoerigeWahlen: List<ZugehoerigeWahl>?
)
