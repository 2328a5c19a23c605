/*
 * Builds the chapter model for one tab from a canton's election information, mapping each round's
 * lists and candidates through the view model. Because getOrNull is used, a null response or an
 * out-of-range kapitelIndex gives an empty chapter: hasLink is false, the link and disclaimer
 * fields are null, and there are no rounds.
 */
package app.brivivia

import renlalin.WahlGang
import app.brivivia.model.WahlRenlalinKapitel
import ch.bk.voteinfo.model.wahlen.information.WahlRenlalinKapitelResponse
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse

class RenlalinKapitelMapper(
        private val kapitelIndex: Int,
        private val viewModel: WahlenInformationViewModel
    ) : (WahlKantonInformationResponse?) -> WahlRenlalinKapitel {

    override operator fun invoke(response: WahlKantonInformationResponse?): WahlRenlalinKapitel {
        val listenKapitelResponse: WahlRenlalinKapitelResponse? = response?.renlalinKapitel?.getOrNull(kapitelIndex)
        // The chapter is built on every path, even when the response has no chapter at this index.
        return WahlRenlalinKapitel(
                listenKapitelResponse?.hasLink ?: false,
                listenKapitelResponse?.linkUrl,
                listenKapitelResponse?.linkText,
                listenKapitelResponse?.disclaimer,
                listenKapitelResponse?.wahlgaenge?.map { wahlGang ->
                    WahlGang(
                            wahlGang.titel,
                            wahlGang.listen.map { viewModel.mapListe(it) },
                            wahlGang.personen.map { viewModel.mapKandidierender(it) },
                            wahlGang.wahltag
                    )
                } ?: emptyList()
        )
    }

}
