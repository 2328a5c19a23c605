/*
 * Fetches the Vorlagen of each given Gemeinde number in turn, appends their regions to the
 * caller's list, and publishes all Vorlagen groups of those regions to wahlSelection.
 */
package app.votes.viewmodel

import app.screen.base.LoadState
import ch.bk.voteinfo.model.vorlagenResponse.Region
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen

suspend fun UpdateGemeindenContinuation(gemeinden: ArrayList<Int>, viewModel: VorlagenViewModel, vorlagen: ArrayList<Region>, it: LoadState) {
    try {
        for (gemeinde in gemeinden) {
            viewModel.wahlenRepository.value.let { wahlenRepository ->
                val noCache = it.noCache()
                val vor: Vorlagen =
                    wahlenRepository.service.getMeineVorlagen(if (noCache) "no-cache" else null, gemeinde.toString())
                vorlagen.addAll(vor.regionen)
            }
        }
    } catch (e: Exception) {
        // A failure stops the loop but is only printed: the regions added before it are still
        // published, and the state is still set to RESULT below.
        e.printStackTrace()
    }
    viewModel.vorlagenMutable.value = LoadState.RESULT
    viewModel.wahlSelection.value = vorlagen.flatMap { it.abstimmtage }.flatMap { it.vorlagenGruppen }
}
