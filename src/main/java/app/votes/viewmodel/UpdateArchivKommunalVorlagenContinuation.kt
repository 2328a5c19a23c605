package app.votes.viewmodel

import app.screen.base.LoadState

internal suspend fun ArchiveViewModel.updateArchivKommunalVorlagen(
    loadNoCache: LoadState,
    year: String,
    geoLevelNummer: Int
) {
    kommunalVorlagenStateMutable.value = loadNoCache
    try {
        val api = repository.value
        val forceRefresh = loadNoCache.isNoCache()
        val vorlagen = api.vorlagen(
            forceRefresh,
            year,
            geoLevelNummer,
            3
        )
        kommunalVorlagenStateMutable.value = LoadState.RESULT
        kommunalVorlagenMutable.value = vorlagen
    } catch (e: Exception) {
        kommunalVorlagenStateMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
