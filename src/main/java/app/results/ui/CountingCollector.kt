package app.results.ui

import app.election.results.ResultCount
import kotlinx.coroutines.flow.FlowCollector

internal class CountingCollector(
    private val downstream: FlowCollector<ResultCount>,
) : FlowCollector<List<AreaResult>> {
    override suspend fun emit(value: List<AreaResult>) {
        downstream.emit(
            ResultCount(
                total = value.size,
                elected = value.count { it.elected },
                notElected = value.count { !it.elected },
            ),
        )
    }
}
