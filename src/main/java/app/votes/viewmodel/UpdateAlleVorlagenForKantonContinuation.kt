/*
 * Loads all Vorlagen on the IO dispatcher, then publishes the abstimmtage of the region chosen by
 * kantonFunction(kantonNummer) to selectedAbstimmTage and sets wahlenMutable to RESULT.
 */
package app.votes.viewmodel

import app.screen.base.LoadState
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpdateAlleVorlagenForKantonContinuation(kantonNummer: Int, it1: LoadState, viewModel: VorlagenViewModel) {
    try {
        viewModel.vorlagenRepository.value.let { vorlagenRepository ->
            val noCache = it1.noCache()
            val vorlagen: Vorlagen = withContext(Dispatchers.IO) {
                MeineVorlagenCoroutine(vorlagenRepository, noCache)
            } as Vorlagen
            if (vorlagen.regionen.size > 0) {
                // When regions are present but none matches, the thrown exception reaches the
                // catch and wahlenMutable becomes ERROR. An empty region list changes neither
                // value.
                val region = vorlagen.regionen.firstOrNull(kantonFunction(kantonNummer))
                    ?: throw NoSuchElementException("No value present")
                viewModel.wahlenMutable.value = LoadState.RESULT
                viewModel.selectedAbstimmTage.value = region.abstimmtage
            }
        }
    } catch (e: Exception) {
        viewModel.wahlenMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
