/*
 * Plain data tying a related election's voting day, proposal id and localized titles to a result
 * flag.
 */
package ch.bk.voteinfo.model.majorzwahl

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

data class ZugehoerigeWahl(
    val abstimmtag: String,
    val vorlagenId: Int,
    val vorlageTitel: List<LocalizedString>,
    val gruppenElementTitel: List<LocalizedString>,
    val hasResult: Boolean
)
