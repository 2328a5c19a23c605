/*
 * Reducer that selects all cantons or clears the canton selection. Selecting keeps only repository
 * areas whose kantonResultat in filterInputState is AUSGEZAEHLT, so projected cantons are left out
 * even though SetWahlResultData selects them by default.
 */
package app.results.ui

import app.election.results.WahlResultFilter
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat

internal class ToggleAllSelectedCantons(
    private val selectAll: Boolean,
    private val viewModel: WahlResultDetailsListViewModel,
) : suspend (WahlResultFilter) -> WahlResultFilter {
    override suspend fun invoke(state: WahlResultFilter): WahlResultFilter {
        val selectedCantonGeoLevelNumbers =
            if (selectAll) {
                viewModel.resultRepository.areas.filter { canton ->
                    val cantonResults =
                        viewModel.filterInputState.value?.kantonResultate?.find {
                            it.geoLevelNummer == canton.geoLevelnummer
                        }
                    cantonResults?.resultatStatus == WahlKantonResultat.AUSGEZAEHLT
                }.map { it.geoLevelnummer }
            } else {
                emptyList()
            }
        return state.copy(selectedCantonGeoLevelNumbers = selectedCantonGeoLevelNumbers)
    }
}
