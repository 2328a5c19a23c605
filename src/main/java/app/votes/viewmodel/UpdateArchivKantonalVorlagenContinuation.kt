package app.votes.viewmodel

import app.screen.base.LoadState

internal suspend fun ArchiveViewModel.updateArchivKantonalVorlagen(
    loadNoCache: LoadState,
    year: String,
    start: Int,
    end: Int
) {
    kantonalVorlagenStateMutable.value = loadNoCache
    try {
        val api = repository.value
        val forceRefresh = loadNoCache.isNoCache()
        val vorlagen = api.vorlagen(forceRefresh, year, start, end)
        kantonalVorlagenStateMutable.value = LoadState.RESULT
        kantonalVorlagenMutable.value = vorlagen
    } catch (e: Exception) {
        kantonalVorlagenStateMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
