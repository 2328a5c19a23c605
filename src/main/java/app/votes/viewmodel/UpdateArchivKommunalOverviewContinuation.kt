/*
 * Loads the archive overview for one geoLevelNummer and reduces each area to an ArchivSummary
 * keyed by that area's geoLevelNummer. The state first takes the given value. It then becomes
 * GEMEINDEN_NOT_AVAILABLE with no map posted, or RESULT before the map is posted, or ERROR on any
 * Exception.
 */
package app.votes.viewmodel

import app.screen.base.LoadState

internal suspend fun ArchiveViewModel.updateArchivKommunalOverview(
    loadNoCache: LoadState,
    year: String,
    geoLevelNummer: Int
) {
    kommunalOverviewStateMutable.value = loadNoCache
    try {
        val api = repository.value
        val forceRefresh = loadNoCache.isNoCache()
        val overview = api.archivOverview(forceRefresh, year, geoLevelNummer)
        if (!overview.isGemeindenAvailable) {
            kommunalOverviewStateMutable.value = LoadState.GEMEINDEN_NOT_AVAILABLE
        } else {
            val summaryMap = HashMap<Int, ArchivSummary>()
            overview.gebiete.forEach {
                // For example, metaData entries with anzVorlagen 3 and 5 give 8, an area with no
                // metaData gives 0, and a repeated geoLevelNummer overwrites the earlier entry.
                val vorlagenCount = it.metaData.sumOf { meta -> meta.anzVorlagen }
                val years = it.getJahre()
                summaryMap[it.geoLevelNummer] = ArchivSummary(vorlagenCount, years)
            }
            kommunalOverviewStateMutable.value = LoadState.RESULT
            kommunalOverviewMutable.value = summaryMap
        }
    } catch (e: Exception) {
        kommunalOverviewStateMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
