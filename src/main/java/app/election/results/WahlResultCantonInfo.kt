/*
 * Pairs a canton's area information with flags for results and Hochrechnungen.
 */
package app.election.results

import ch.bk.voteinfo.kantone.AreaInformation

data class WahlResultCantonInfo(
    val canton: AreaInformation,
    val hasResults: Boolean,
    val hasHochrechnungen: Boolean
)
