/*
 * Looks up the Gemeinde by number, fetches its Vorlagen by BFS number, and publishes the
 * abstimmtage of the matching region to abstimmTageLive with detailMutable set to RESULT. An
 * unknown Gemeinde or an empty region list changes nothing. A missing matching region, or any
 * other exception, sets detailMutable to ERROR.
 */
package app.votes.viewmodel

import app.screen.base.LoadState
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import repository.GemeindeRepository

suspend fun UpdateAlleVorlagenForGemeindeContinuation(gemeindeNummer: Int, it1: LoadState, viewModel: VorlagenViewModel) {

    try {

        GemeindeRepository.getInstance(viewModel.getApplication()).source.gemeinde(gemeindeNummer)?.let { gemeinde ->
            viewModel.wahlenRepository.value.let { wahlenRepository ->
                val noCache = it1.noCache()
                val vorlagen: Vorlagen =
                    wahlenRepository.service.getMeineVorlagen(if (noCache) "no-cache" else null, gemeinde.bfsNumber.toString())
                if (vorlagen.regionen.size > 0) {
                    val region = vorlagen.regionen.firstOrNull(gemeindeFilter(gemeindeNummer))
                        ?: throw NoSuchElementException("No value present")


                    viewModel.detailMutable.value = LoadState.RESULT
                    viewModel.abstimmTageLive.value = region.abstimmtage
                }
            }

        }

    } catch (e: Exception) {
        viewModel.detailMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
