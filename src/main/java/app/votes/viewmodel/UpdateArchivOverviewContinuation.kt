/*
 * Loads the archive overview across all areas by passing null as the geo level, then reorders the
 * areas and posts a new ArchivOverview that keeps the isGemeindenAvailable flag. RESULT is set
 * before favorites are read, so if reading them fails, the state turns from RESULT to ERROR.
 */
package app.votes.viewmodel

import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.archive.ArchivGebietOverview
import ch.bk.voteinfo.model.archive.ArchivOverview
import app.screen.base.LoadState
import app.canton.map.CallbackLambda

internal suspend fun ArchiveViewModel.updateArchivOverview(loadNoCache: LoadState, year: String) {
    overviewStateMutable.value = loadNoCache
    try {
        val api = repository.value
        val forceRefresh = loadNoCache.isNoCache()
        val result = api.archivOverview(forceRefresh, year, null)
        overviewStateMutable.value = LoadState.RESULT
        val favorites = KantonFavoritenStorage.get(getApplication()).loadFavoriteKantone()
        val favoriteIds = favorites.map { it.geoLevelnummer }
        // Because false sorts before true, areas with metaData come first and favorites come
        // before others, followed by the CallbackLambda key; for example, favorite C, non-favorite
        // B and empty A sort as C, B, A.
        val sorted = result.gebiete.sortedWith(
            compareBy<ArchivGebietOverview>(
                { it.metaData.isEmpty() },
                { it.geoLevelNummer !in favoriteIds },
                CallbackLambda(3, this) as (ArchivGebietOverview) -> Comparable<*>?
            )
        )
        archivOverviewMutable.value = ArchivOverview(sorted, result.isGemeindenAvailable)
    } catch (e: Exception) {
        overviewStateMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
