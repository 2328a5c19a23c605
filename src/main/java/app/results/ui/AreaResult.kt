package app.results.ui

import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse

/**
 * One candidate's result in the candidate results list: votes, birth year, profession, elected, incumbent
 * ([bisher]), from a projection ([hochrechnung]), party and canton.
 */
data class AreaResult(
    val name: String,
    val stimmen: Int?,
    val jahrgang: Int?,
    val beruf: String?,
    val elected: Boolean,
    val bisher: Boolean,
    val hochrechnung: Boolean,
    val party: ParteiMetadatenResponse?,
    val area: AreaInformation,
)
