/*
 * Rebuilds the results filter from freshly loaded election data. Every repository area becomes a
 * canton info flagged by its kantonResultat status, the raw data is stored in filterInputState,
 * and filterState is replaced with a complete default filter shaped by the optional canton and
 * party filters and by showAllResults.
 */
package app.results.ui

import app.election.results.WahlResultCantonInfo
import app.election.results.WahlResultFilter
import ch.bk.voteinfo.model.wahlen.Gender
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class SetWahlResultData(
    private val viewModel: WahlResultDetailsListViewModel,
    private val data: WahlResultData,
    private val showAllResults: Boolean,
    private val geoLevelFilter: Int?,
    private val parteiFilter: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val allAreas = viewModel.resultRepository.areas
        val cantonResultInfos =
            allAreas.map { canton ->
                val cantonResults = data.kantonResultate.find { it.geoLevelNummer == canton.geoLevelnummer }
                // An area with no matching kantonResultat gets a null status, so it is neither
                // projected nor counted as having results.
                val cantonIsProjected = cantonResults?.resultatStatus == WahlKantonResultat.HOCHRECHNUNG
                val cantonHasResults =
                    cantonIsProjected || cantonResults?.resultatStatus == WahlKantonResultat.AUSGEZAEHLT
                WahlResultCantonInfo(
                    canton = canton,
                    hasResults = cantonHasResults,
                    hasHochrechnungen = cantonIsProjected,
                )
            }

        // Default canton selection when no geoLevelFilter is given, with counted and projected
        // cantons alike.
        val cantonsWithResults = cantonResultInfos.filter { it.hasResults }

        // check if we need to apply 'showHochrechnungen'
        val needsProjections =
            geoLevelFilter != null &&
                cantonResultInfos.any { it.canton.geoLevelnummer == geoLevelFilter && it.hasHochrechnungen }

        // Non-elected candidates are preselected only for STAENDERAT and only when showAllResults
        // is false.
        val selectNichtGewaehlte = data.wahlTyp == WahlTyp.STAENDERAT && !showAllResults
        // Projections are switched on only if the filtered canton itself has HOCHRECHNUNG status;
        // with no geoLevelFilter they stay off.
        val showHochrechnungen = !showAllResults && needsProjections
        viewModel.filterInputState.value = data
        // The lambda ignores the previous state, so earlier choices are dropped; minJahrgang and
        // maxJahrgang span wahlJahr-100 to wahlJahr-18, e.g. 2023 gives 1923 to 2005.
        viewModel.filterState.update {
            WahlResultFilter(
                year = data.wahlJahr,
                parteiMetadata = data.parteien,
                cantonMetadata = cantonResultInfos,
                selectedParteiIds = if (parteiFilter != null) listOf(parteiFilter) else data.parteien.map { it.id },
                selectedCantonGeoLevelNumbers =
                    if (geoLevelFilter != null) {
                        listOf(geoLevelFilter)
                    } else {
                        cantonsWithResults.map { it.canton.geoLevelnummer }
                    },
                showHochrechnungen = showHochrechnungen,
                selectedGenders = listOf(Gender.M, Gender.W),
                minJahrgang = data.wahlJahr - 100,
                maxJahrgang = data.wahlJahr - 18,
                isGewaehlteSelected = true,
                isNichtGewaehlteSelected = selectNichtGewaehlte,
                searchText = "",
            )
        }
    }
}
