package app.results.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.election.results.ResultCount
import app.election.results.WahlResultFilter
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.result.PersonResultResponse
import ch.bk.voteinfo.model.wahlen.result.PersonenWahlStatus
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatKantoneResponse
import app.repository.CantonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WahlResultDetailsListViewModel(
    application: Application
) : AndroidViewModel(application) {
    private val favoritesStore = KantonFavoritenStorage.getInstance(application)
    private val resultRepository = CantonRepository.getInstance(application.assets)
    private var updateJob: Job? = null
    private val filterInputState = MutableStateFlow<WahlResultData?>(null)
    private val filterState = MutableStateFlow(WahlResultFilter())
    val filterFlow: StateFlow<WahlResultFilter> = filterState
        .asStateFlow()
    private val resultsState = Hochrechnung(filterInputState)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    private val candidateList = combine(filterInputState, filterFlow) { state, filter ->
        if (state == null) {
            emptyList()
        } else {
            val favoriteKantonNummern = favoritesStore.kantone().map { it.geoLevelnummer }
            val cantonResults = state.kantone
                .associate { it.geoLevelNummer to it.personen }
                .filterKeys { it in filter.selectedCantonGeoLevelNumbers }
                .mapValues { entry ->
                    val searchTokens = filter.searchText.split(" ")
                    fun matches(wahlenResultatPerson: PersonResultResponse) = searchTokens
                        .any { token ->
                            (wahlenResultatPerson.vorname.contains(token, true) ||
                                    wahlenResultatPerson.nachname.contains(token, true)) ||
                                    wahlenResultatPerson.beruf?.contains(token, true) ?: false
                        }
                    entry.value
                        .filter { wahlenResultatPerson ->
                            (searchTokens.isEmpty() || matches(wahlenResultatPerson))
                                    && wahlenResultatPerson.parteiId in filter.selectedParteiIds
                                    && wahlenResultatPerson.geschlecht in filter.selectedGenders
                                    && ((wahlenResultatPerson.status == PersonenWahlStatus.GEWAEHLT
                                    && filter.isGewaehlteSelected) ||
                                    (wahlenResultatPerson.status != PersonenWahlStatus.GEWAEHLT
                                            && filter.isNichtGewaehlteSelected))
                                    && (filter.showHochrechnungen || !wahlenResultatPerson.hochrechnung)
                        }
                        .map { wahlenResultatPerson ->
                            val wahlPartei = state.parteien
                                .singleOrNull { it.id == wahlenResultatPerson.parteiId }
                            AreaResult(
                                wahlenResultatPerson.nachname + " " + wahlenResultatPerson.vorname,
                                wahlenResultatPerson.anzahlStimmen,
                                wahlenResultatPerson.jahrgang,
                                wahlenResultatPerson.beruf,
                                wahlenResultatPerson.status == PersonenWahlStatus.GEWAEHLT,
                                wahlenResultatPerson.bisher,
                                wahlenResultatPerson.hochrechnung,
                                wahlPartei,
                                resultRepository.getAreaInformation(wahlenResultatPerson.kantonGeoLevelNummer)
                            )
                        }
                }

            // Favourite cantons first, then by canton number, then by votes descending
            cantonResults
                .values
                .flatten()
                .sortedWith(
                    RankComparator(
                        GeoLevelOrderComparator(
                            SelectedGeoLevelComparator(
                                favoriteKantonNummern
                            )
                        )
                    )
                )

        }

    }
        .flowOn(Dispatchers.Default)
    val rangeFilteredCandidates = FilterRange(candidateList, this)
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    val seatCounts = CountSeats(candidateList, this)
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    val candidateCounts =
        CountsFlow(rangeFilteredCandidates)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = ResultCount(0, 0, 0)
            )
    val partyCounts = combine(
        filterInputState,
        filterFlow,
        WahlbeteiligungInfo()
    )
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    private class SelectedGeoLevelComparator(
        private val favoriteKantonNummern: List<Int>
    ) : Comparator<AreaResult> {
        override fun compare(
            left: AreaResult,
            right: AreaResult
        ) = compareValues(
            favoriteKantonNummern.contains(right.area.geoLevelnummer),
            favoriteKantonNummern.contains(left.area.geoLevelnummer)
        )
    }

    private class RankComparator(
        private val delegate: Comparator<AreaResult>
    ) : Comparator<AreaResult> {
        override fun compare(
            left: AreaResult,
            right: AreaResult
        ): Int {
            var result = delegate.compare(left, right)
            if (result == 0) {
                result = compareValues(right.stimmen ?: 0, left.stimmen ?: 0)
            }
            return result
        }
    }

    private class GeoLevelOrderComparator(
        private val delegate: Comparator<AreaResult>
    ) : Comparator<AreaResult> {
        override fun compare(
            left: AreaResult,
            right: AreaResult
        ): Int {
            var result = delegate.compare(left, right)
            if (result == 0) {
                result = compareValues(left.area.geoLevelnummer, right.area.geoLevelnummer)
            }
            return result
        }
    }

    private class FilterRange(
        private val source: Flow<List<AreaResult>>,
        private val viewModel: WahlResultDetailsListViewModel
    ) : Flow<List<AreaResult>> {
        override suspend fun collect(
            collector: FlowCollector<List<AreaResult>>
        ) {
            source.collect(FilterRangeCollector(collector, viewModel))
        }
    }

    private class FilterRangeCollector(
        private val collector: FlowCollector<List<AreaResult>>,
        private val viewModel: WahlResultDetailsListViewModel
    ) : FlowCollector<List<AreaResult>> {
        override suspend fun emit(value: List<AreaResult>) {
            val filter = viewModel.filterFlow.value
            return collector.emit(
                value
                    .filter { it.jahrgang == null || it.jahrgang in filter.selectedJahrgangFrom..filter.selectedJahrgangTo }
            )
        }
    }

    private class CountSeats(
        private val source: Flow<List<AreaResult>>,
        private val viewModel: WahlResultDetailsListViewModel
    ) : Flow<List<Int>> {
        override suspend fun collect(
            collector: FlowCollector<List<Int>>
        ) {
            source.collect(CountSeatsCollector(collector, viewModel))
        }
    }

    private class CountSeatsCollector(
        private val collector: FlowCollector<List<Int>>,
        private val viewModel: WahlResultDetailsListViewModel
    ) : FlowCollector<List<AreaResult>> {
        override suspend fun emit(value: List<AreaResult>) {
            val jahrgangRange = viewModel.filterFlow.value.jahrgangRange
            collector.emit(
                jahrgangRange.map { jahrgang ->
                    value.count { it.jahrgang == jahrgang }
                }
            )
        }
    }

    private class Hochrechnung(
        private val source: Flow<WahlResultData?>
    ) : Flow<List<WahlenResultatKantoneResponse>> {
        override suspend fun collect(
            collector: FlowCollector<List<WahlenResultatKantoneResponse>>
        ) {
            source.collect(HochrechnungCollector(collector))
        }
    }

    private class HochrechnungCollector(
        private val collector: FlowCollector<List<WahlenResultatKantoneResponse>>
    ) : FlowCollector<WahlResultData?> {
        override suspend fun emit(value: WahlResultData?) {
            collector.emit(
                value?.kantone
                    ?.filter { it.resultatStatus == WahlKantonResultat.HOCHRECHNUNG }
                    ?: emptyList()
            )
        }
    }

    // Waits for a pending load before applying the filter change
    fun updateFilter(update: suspend WahlResultFilter.() -> WahlResultFilter) {
        viewModelScope.launch {
            updateJob?.join()
            filterState.update { update(it) }
        }
    }

    fun loadResults(showAllResults: Boolean, data: WahlResultData?, bisherParteiId: Int? = null, geoLevelFilter: Int? = null) {
        updateJob = viewModelScope.launch {
            setWahlResultData(data
                , showAllResults
                , bisherParteiId
                , geoLevelFilter
            )
        }
    }
}
