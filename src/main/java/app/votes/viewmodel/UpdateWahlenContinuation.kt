/*
 * Loads the elections overview on the IO dispatcher for the result type currently held by
 * ResultTypeFilter, then publishes it to wahlSelectionFlow and its metadaten to kantonSelection.
 */
package app.votes.viewmodel

import app.screen.base.LoadState
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlenOverviewResponse
import filter.ResultTypeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpdateWahlenContinuation(viewModel: VorlagenViewModel, it: LoadState) {
    try {
        viewModel.abstimmRepository.value.let { repository ->
            val noCache = it.noCache()
            val resultatTyp: WahlResultatTyp? = ResultTypeFilter.selectedTyp


            val wahlen = withContext(Dispatchers.IO) { WahlenOverviewCoroutine(resultatTyp, repository, noCache) } as WahlenOverviewResponse

            viewModel.wahlSelectionFlow.value = wahlen
            viewModel.kantonSelection.value = wahlen.metadaten
        } 
    } catch (e: Exception) {
        // Failures are recorded in vorlagenMutable rather than in a separate state, and they are
        // not printed.
        viewModel.vorlagenMutable.value = LoadState.ERROR
    }
}
