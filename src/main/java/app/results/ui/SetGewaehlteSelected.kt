/*
 * Filter-state reducer returning a copy with isGewaehlteSelected set to the given flag, all else
 * unchanged.
 */
package app.results.ui

import app.election.results.WahlResultFilter

internal class SetGewaehlteSelected(
    private val selected: Boolean,
) : suspend (WahlResultFilter) -> WahlResultFilter {
    override suspend fun invoke(state: WahlResultFilter): WahlResultFilter =
        state.copy(isGewaehlteSelected = selected)
}
