/*
 * Fetches the commune overview of a canton. When communes are available, it publishes a map from
 * each commune's geoLevelNummer to its Vorlagen count in regionStatusLive and sets abstimmMutable
 * to RESULT. Otherwise abstimmMutable becomes GEMEINDEN_NOT_AVAILABLE, and any exception sets
 * ERROR.
 */
package app.votes.viewmodel

import app.screen.base.LoadState
import ch.bk.voteinfo.model.vorlagenResponse.KommunaleVorlagenOverviewResponse

suspend fun UpdateKommunaleVorlagenOverviewForCantonContinuation(kanton: Int, it: LoadState, viewModel: VorlagenViewModel) {
    try {

        viewModel.wahlenRepository.value.let { wahlenRepository ->
            val noCache = it.noCache()
            val overview: KommunaleVorlagenOverviewResponse =
                wahlenRepository.service.getKantonOverview(if (noCache) "no-cache" else null, kanton)
            if (overview.isGemeindenAvailable) {
                val data = HashMap<Int, Int>()
                // A number listed twice keeps the count of its last entry; for example, 261 with 3
                // and then 261 with 1 ends as 1.
                overview.gemeinden.forEach { gemeinde ->
                    data[gemeinde.geoLevelNummer] = gemeinde.vorlagenAnzahl
                }
                viewModel.abstimmMutable.value = LoadState.RESULT
                viewModel.regionStatusLive.value = data
            } else {
                viewModel.abstimmMutable.value = LoadState.GEMEINDEN_NOT_AVAILABLE
            }
        }

    } catch (e: Exception) {
        viewModel.abstimmMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
