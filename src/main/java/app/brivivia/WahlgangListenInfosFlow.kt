/*
 * A cold flow of one list's details. Collecting it collects source and maps each per-canton state
 * through ListenInfoMapper for the given chapter, round and list id. Nothing is cached, so each
 * collector starts its own collection of source.
 */
package app.brivivia

import app.resource.ResourceState
import app.connection.ui.WahlListeDetails
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WahlgangListenInfosFlow(
        private val source: Flow<ResourceState<WahlKantonInformationResponse?>>,
        private val kapitelIndex: Int,
        private val wahlgangIndex: Int,
        private val listeId: Int,
        private val viewModel: WahlenInformationViewModel
    ) : Flow<ResourceState<WahlListeDetails?>> {

    override suspend fun collect(collector: FlowCollector<ResourceState<WahlListeDetails?>>) =
        source.collect(WahlgangListenInfosCollector(collector, kapitelIndex, wahlgangIndex, listeId, viewModel))

    /**
     * Emits one detail state downstream for each upstream state. The details are null whenever the
     * list cannot be found.
     */
    class WahlgangListenInfosCollector(
            private val downstream: FlowCollector<ResourceState<WahlListeDetails?>>,
            private val kapitelIndex: Int,
            private val wahlgangIndex: Int,
            private val listeId: Int,
            private val viewModel: WahlenInformationViewModel
        ) : FlowCollector<ResourceState<WahlKantonInformationResponse?>> {

        override suspend fun emit(value: ResourceState<WahlKantonInformationResponse?>) {
            // A new mapper is built for every value.
            downstream.emit(value.map(ListenInfoMapper(kapitelIndex, wahlgangIndex, listeId, viewModel)))
        }

    }

}
