/*
 * Loads all regions' Vorlagen on the IO dispatcher, sets vorlagenMutable to RESULT and publishes
 * the regions to regionsLive, sorted for display with the stored favourite cantons moved forward.
 * An empty region list leaves both values unchanged. Any exception, including a failed cast of the
 * loaded result, sets ERROR.
 */
package app.votes.viewmodel

import app.screen.base.LoadState
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpdateAlleVorlagenContinuation(viewModel: VorlagenViewModel, it: LoadState) {
    try {
        viewModel.vorlagenRepository.value.let { vorlagenRepository ->
            val noCache = it.noCache()
            val vorlagen: Vorlagen = withContext(Dispatchers.IO) {
                MeineVorlagenCoroutine(vorlagenRepository, noCache)
            } as Vorlagen
            if (vorlagen.regionen.size > 0) {
                viewModel.vorlagenMutable.value = LoadState.RESULT
                val konfiguration = KantonFavoritenStorage.get(viewModel.getApplication())

                // Only the geoLevelnummer of each favourite is kept, because the sort compares
                // regions by that number.
                val favKantone = konfiguration.loadFavoriteKantone().map { it.geoLevelnummer }
                // Three-level ordering; favourite cantons are ranked by the second selector
                val kantoneWithVorlagen = vorlagen.regionen.sortedWith(compareBy({ it.abstimmtage.isNullOrEmpty() }, { it.geoLevelnummer !in favKantone }, { it.geoLevelnummer }) )
                    .sortedBy { !it.isSwitzerlandVorlage } // Switzerland stays on top, under the list's first header
                // Example: Switzerland, canton 25 with dates, favourite 19 with dates and canton 1
                // without dates end up in the order Switzerland, 19, 25, 1.
                viewModel.regionsLive.value = kantoneWithVorlagen
            }
        }
    } catch (e: Exception) {
        viewModel.vorlagenMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
