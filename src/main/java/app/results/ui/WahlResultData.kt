package app.results.ui

import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatKantoneResponse

/** An election's results as the candidate results list filters them. */
data class WahlResultData(
    val wahlTyp: WahlTyp,
    val wahlJahr: Int,
    val parteien: List<ParteiMetadatenResponse>,
    val kantonResultate: List<WahlenResultatKantoneResponse>,
    val stimmbeteiligungInProzent: Double?,
    val letzteStimmbeteiligungInProzent: Double?,
)
