/*
 * Reducer that either selects every party id found in filterInputState or clears the party
 * selection.
 */
package app.results.ui

import app.election.results.WahlResultFilter

internal class ToggleAllSelectedParteien(
    private val selectAll: Boolean,
    private val viewModel: WahlResultDetailsListViewModel,
) : suspend (WahlResultFilter) -> WahlResultFilter {
    override suspend fun invoke(state: WahlResultFilter): WahlResultFilter {
        val selectedParteiIds =
            if (selectAll) {
                // With no data loaded yet, selecting all also yields an empty list.
                viewModel.filterInputState.value?.parteien?.map { it.id } ?: emptyList()
            } else {
                emptyList()
            }
        return state.copy(selectedParteiIds = selectedParteiIds)
    }
}
