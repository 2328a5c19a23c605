/*
 * Maps a canton's election information to the details of one list. It takes the chapter at
 * kapitelIndex, then the round at wahlgangIndex, and picks the list whose id equals listeId. It
 * builds the details with the view model's mapping helpers and resolves linked lists by id against
 * the lists of that same round.
 */
package app.brivivia

import app.connection.ui.WahlListeDetails
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import ch.bk.voteinfo.model.wahlen.information.WahlListeResponse

class ListenInfoMapper(
        private val kapitelIndex: Int,
        private val wahlgangIndex: Int,
        private val listeId: Int,
        private val viewModel: WahlenInformationViewModel
    ) : (WahlKantonInformationResponse?) -> WahlListeDetails? {

    override operator fun invoke(response: WahlKantonInformationResponse?): WahlListeDetails? {
        // A null response, a null chapter list or a null round list gives null details.
        val listenDetails: List<WahlListeResponse>? = response?.renlalinKapitel?.get(kapitelIndex)
            ?.wahlgaenge?.get(wahlgangIndex)?.listen
        // No list with listeId gives null. Link ids with no matching list in the round are
        // dropped: links [4, 9] where only list 4 exists give one linked list.
        return listenDetails?.firstOrNull { it.id == listeId }
            ?.let { wahlListeResponse ->
                WahlListeDetails(
                    wahlListeResponse.listenNummer,
                    wahlListeResponse.titel,
                    wahlListeResponse.personen.map { viewModel.mapKandidierender(it) },
                    wahlListeResponse.verbindungen.mapNotNull { id -> listenDetails.firstOrNull { it.id == id }?.let { viewModel.mapListe(it) } },
                    wahlListeResponse.unterVerbindungen.mapNotNull { id -> listenDetails.firstOrNull { it.id == id }?.let { viewModel.mapListe(it) } }
                )
            }
    }

}
