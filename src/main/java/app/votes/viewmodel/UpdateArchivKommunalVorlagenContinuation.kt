/*
 * Fetches kommunal Vorlagen for searchText and a geoLevelNumber, with the last argument fixed at
 * 3. The state is set to the given value first, then to RESULT before the data, or to ERROR on any
 * Exception, which leaves the prior list in place.
 */
package app.votes.viewmodel

import app.screen.base.LoadState

internal suspend fun ArchiveViewModel.updateArchivKommunalVorlagen(
    state: LoadState,
    searchText: String,
    geoLevelNumber: Int
) {
    kommunalVorlagenStateMutable.value = state
    try {
        val api = repository.value
        val forceRefresh = state.isNoCache()
        val vorlagen = api.getArchivVorlagen(
            forceRefresh,
            searchText,
            geoLevelNumber,
            3
        )
        kommunalVorlagenStateMutable.value = LoadState.RESULT
        kommunalVorlagenMutable.value = vorlagen
    } catch (e: Exception) {
        kommunalVorlagenStateMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
