/*
 * Turns each emitted list of area results into one WahlResultCount (list size, elected count,
 * non-elected count) and forwards it to the wrapped collector.
 */
package app.results.ui

import app.election.results.WahlResultCount
import kotlinx.coroutines.flow.FlowCollector

internal class CountingCollector(
    private val downstream: FlowCollector<WahlResultCount>,
) : FlowCollector<List<AreaResult>> {
    override suspend fun emit(value: List<AreaResult>) {
        downstream.emit(
            WahlResultCount(
                totalResultCount = value.size,
                gewaehlteCount = value.count { it.elected },
                nichtGewaehlteCount = value.count { !it.elected },
            ),
        )
    }
}
