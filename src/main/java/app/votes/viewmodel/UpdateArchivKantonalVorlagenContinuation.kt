/*
 * Loads kantonal Vorlagen for a year and a start/end range in viewModelScope and returns the
 * launched Job. The state first takes the given value, then becomes RESULT before the list is
 * posted. On any Exception it becomes ERROR and the previous list stays.
 */
package app.votes.viewmodel

import androidx.lifecycle.viewModelScope
import app.screen.base.LoadState
import kotlinx.coroutines.launch

internal fun ArchiveViewModel.updateArchivKantonalVorlagen(
    loadNoCache: LoadState,
    year: String,
    start: Int,
    end: Int
) = viewModelScope.launch {
    kantonalVorlagenStateMutable.value = loadNoCache
    try {
        val api = repository.value
        val forceRefresh = loadNoCache.isNoCache()
        val vorlagen = api.getArchivVorlagen(forceRefresh, year, start, end)
        kantonalVorlagenStateMutable.value = LoadState.RESULT
        kantonalVorlagenMutable.value = vorlagen
    } catch (e: Exception) {
        kantonalVorlagenStateMutable.value = LoadState.ERROR
        e.printStackTrace()
    }
}
