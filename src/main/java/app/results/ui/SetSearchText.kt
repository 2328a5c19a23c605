/*
 * Reducer that replaces the filter's search text with the given string, keeping every other field.
 */
package app.results.ui

import app.election.results.WahlResultFilter

internal class SetSearchText(
    private val searchText: String,
) : suspend (WahlResultFilter) -> WahlResultFilter {
    override suspend fun invoke(state: WahlResultFilter): WahlResultFilter =
        state.copy(searchText = searchText)
}
