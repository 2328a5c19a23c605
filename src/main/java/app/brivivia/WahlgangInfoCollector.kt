/*
 * Forwards each per-canton state to a downstream collector after mapping it to the chapter at
 * kapitelIndex. It emits exactly one chapter state per upstream state and builds a fresh
 * RenlalinKapitelMapper for every value.
 */
package app.brivivia

import app.resource.ResourceState
import app.brivivia.model.WahlRenlalinKapitel
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import kotlinx.coroutines.flow.FlowCollector

class WahlgangInfoCollector(
        private val downstream: FlowCollector<ResourceState<WahlRenlalinKapitel>>,
        private val kapitelIndex: Int,
        private val viewModel: WahlenInformationViewModel
    ) : FlowCollector<ResourceState<WahlKantonInformationResponse?>> {

    override suspend fun emit(value: ResourceState<WahlKantonInformationResponse?>) {
        downstream.emit(value.map(RenlalinKapitelMapper(kapitelIndex, viewModel)))
    }

}
