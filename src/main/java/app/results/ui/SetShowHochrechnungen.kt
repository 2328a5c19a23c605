/*
 * Reducer that copies the filter state with showHochrechnungen set to the constructor flag,
 * leaving other fields untouched.
 */
package app.results.ui

import app.election.results.WahlResultFilter

internal class SetShowHochrechnungen(
    private val showHochrechnungen: Boolean,
) : suspend (WahlResultFilter) -> WahlResultFilter {
    override suspend fun invoke(state: WahlResultFilter): WahlResultFilter =
        state.copy(showHochrechnungen = showHochrechnungen)
}
