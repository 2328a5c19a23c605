/*
 * Reducer returning a copy of the filter state with isNichtGewaehlteSelected set to the given
 * flag.
 */
package app.results.ui

import app.election.results.WahlResultFilter

internal class SetNichtGewaehlteSelected(
    private val selected: Boolean,
) : suspend (WahlResultFilter) -> WahlResultFilter {
    override suspend fun invoke(state: WahlResultFilter): WahlResultFilter =
        state.copy(isNichtGewaehlteSelected = selected)
}
