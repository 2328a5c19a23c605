/*
 * Loads the Vorlagen on the IO dispatcher, flattens regions through voting days into Vorlagen
 * groups, and publishes to vorlageSelection only the groups the SwitchedFunction check accepts.
 * vorlagenMutable becomes RESULT, NO_VORLAGE for an empty region list, or ERROR on any exception.
 */
package app.votes.viewmodel

import app.canton.map.SwitchedFunction
import app.screen.base.LoadState
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpdateMeineVorlagenContinuation(viewModel: VorlagenViewModel, it: LoadState) {
    try {
        viewModel.vorlagenRepository.value.let { vorlagenRepository ->
            val noCache = it.noCache()
            val vorlagen: Vorlagen = withContext(Dispatchers.IO) {
                MeineVorlagenCoroutine(vorlagenRepository, noCache)
            } as Vorlagen
            if (vorlagen.regionen.size > 0) {
                viewModel.vorlagenMutable.value = LoadState.RESULT
                viewModel.vorlageSelection.value = vorlagen.regionen.flatMap { it.abstimmtage }.flatMap { it.vorlagenGruppen }
                    .filter { SwitchedFunction(7, viewModel).invoke(it) as Boolean }
            } else {
                viewModel.vorlagenMutable.value = LoadState.NO_VORLAGE
            }
        }


    } catch (e: Exception) {
        viewModel.vorlagenMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
