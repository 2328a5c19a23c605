/*
 * Wraps a majority-election result with its publish timestamp and localized proposal titles.
 */
package ch.bk.voteinfo.model.majorzwahl

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

data class ResultatMajorzwahlResponse(
    val resultatMajorzwahl: ResultatMajorzwahl,
    val publishAt: Long,
    val vorlagenTitel: List<LocalizedString>
)
