/*
 * Adapts a flow of area-result lists into a flow of counts by collecting the source through a
 * CountingCollector wrapped around the caller's collector.
 */
package app.results.ui

import app.election.results.WahlResultCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CountsFlow(
    private val source: Flow<List<AreaResult>>,
) : Flow<WahlResultCount> {
    override suspend fun collect(collector: FlowCollector<WahlResultCount>) {
        source.collect(CountingCollector(collector))
    }
}
