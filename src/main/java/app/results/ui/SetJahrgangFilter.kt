/*
 * Reducer that sets minJahrgang and maxJahrgang from two Float values, rounding each to the
 * nearest Int, so 1979.6 becomes 1980.
 */
package app.results.ui

import app.election.results.WahlResultFilter
import kotlin.math.roundToInt

internal class SetJahrgangFilter(
    private val fromYear: Float,
    private val toYear: Float,
) : suspend (WahlResultFilter) -> WahlResultFilter {
    override suspend fun invoke(state: WahlResultFilter): WahlResultFilter =
        state.copy(
            minJahrgang = fromYear.roundToInt(),
            maxJahrgang = toYear.roundToInt(),
        )
}
