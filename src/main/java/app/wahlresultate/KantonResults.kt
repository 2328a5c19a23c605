package app.wahlresultate

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult
import ch.bk.voteinfo.model.wahlen.result.PersonResultResponse
import ch.bk.voteinfo.model.wahlen.result.WahlgangStatus

/** Header of a canton's card in the cantons tab: canton [id], icon, name and number of seats. */
interface HeaderData {
    val id: Int
    fun iconRes(): Int
    fun title(): String
    fun count(): Int
}

/** A canton's result in a proportional election: the parties' seats. */
data class KantonResult(
    override val id: Int,
    val kantonslabel: String,
    val name: String,
    val bitmapId: Int,
    val sitzeTotal: Int,
    val resultatStatus: WahlKantonResultat,
    val parteien: List<ParteiPercentageResult>,
) : HeaderData {
    override fun iconRes() = bitmapId
    override fun title() = name
    override fun count() = sitzeTotal
}

/** A canton's result in a majority election: the candidates, and whether a further round is needed. */
data class KantonResultWithCandidates(
    override val id: Int,
    val kantonslabel: String,
    val name: String,
    val bitmapId: Int,
    val sitzeTotal: Int,
    val resultatStatus: WahlKantonResultat,
    val beziehungr: List<PersonResultResponse>,
    val wahlgangStatus: WahlgangStatus?,
    val nextWahlgangText: List<LocalizedString>?,
) : HeaderData {
    override fun iconRes() = bitmapId
    override fun title() = name
    override fun count() = sitzeTotal
}

/** The cantons tab: no results yet, or the favourite cantons and the others. */
sealed class ResultsContent {
    object EmptyContent : ResultsContent()
    data class SplitContent(val favouritesKantone: List<KantonResult>, val otherKantone: List<KantonResult>) : ResultsContent()
    data class ListContent(
        val favouritesKantone: List<KantonResultWithCandidates>,
        val otherKantone: List<KantonResultWithCandidates>,
    ) : ResultsContent()
}
