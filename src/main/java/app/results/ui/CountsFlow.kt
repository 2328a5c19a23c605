package app.results.ui

import app.election.results.ResultCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CountsFlow(
    private val source: Flow<List<AreaResult>>,
) : Flow<ResultCount> {
    override suspend fun collect(collector: FlowCollector<ResultCount>) {
        source.collect(CountingCollector(collector))
    }
}
