/*
 * Holds one set of election results and a filter as state flows, and derives from them the lists
 * and counts shown on a candidate results screen. The candidate list is rebuilt on the Default
 * dispatcher whenever the data or the filter changes. It keeps only matching people from the
 * selected cantons and sorts them by favourite canton, canton number and votes. The
 * birth-year-filtered list, per-year counts, candidate counts, projected cantons and party figures
 * are each shared with stateIn, and keep running for five seconds after the last subscriber
 * leaves. Filter edits go through updateFilter, which waits for the latest loadResults job before
 * applying them.
 */
package app.results.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.election.results.WahlResultCount
import app.election.results.WahlResultFilter
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.wahlen.Gender
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.result.PersonResultResponse
import ch.bk.voteinfo.model.wahlen.result.PersonenWahlStatus
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatKantoneResponse
import repository.CantonRepository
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
    /**
     * Read on every candidate recomputation, so a change to favourites shows only after the next
     * data or filter emission.
     */
    private val favoritesStore = KantonFavoritenStorage.get(application)
    /**
     * Looked up once per kept candidate to attach the canton's area information to each
     * AreaResult.
     */
    internal val resultRepository = CantonRepository.getInstance(application.assets)
    /**
     * Only the most recent loadResults job is kept here; an older job is replaced, not cancelled,
     * and updateFilter waits only for the one stored.
     */
    private var updateJob: Job? = null
    /**
     * Stays null until data is loaded; while null, the candidate list and the projected-canton
     * list are both empty.
     */
    internal val filterInputState = MutableStateFlow<WahlResultData?>(null)
    internal val filterState = MutableStateFlow(WahlResultFilter())
    val filterFlow: StateFlow<WahlResultFilter> = filterState
        .asStateFlow()
    /**
     * Keeps only cantons whose resultatStatus equals WahlKantonResultat.HOCHRECHNUNG, and emits an
     * empty list while no data is loaded.
     */
    val resultsState = Hochrechnung(filterInputState)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    /**
     * Cold flow collected separately by rangeFilteredCandidates and seatCounts, so each data or
     * filter change runs this block once for each of them.
     */
    private val candidateList = combine(filterInputState, filterFlow) { state, filter ->
        if (state == null) {
            emptyList()
        } else {
            val favoriteKantonNummern = favoritesStore.loadFavoriteKantone().map { it.geoLevelnummer }
            // When two canton results share a geoLevelNummer, associate keeps the later one;
            // cantons not in the filter's selection are dropped before any person is examined.
            val cantonResults = state.kantonResultate
                .associate { it.geoLevelNummer to it.personen }
                .filterKeys { it in filter.selectedCantonGeoLevelNumbers }
                .mapValues { entry ->
                    val searchTokens = filter.searchText.split(" ").filter { it.isNotEmpty() }
                    // A person matches if any one token is found, ignoring case, in first name,
                    // last name or occupation; a null occupation never matches, so "Anna Muster"
                    // also keeps every other Anna.
                    fun matches(wahlenResultatPerson: PersonResultResponse) = searchTokens
                        .any { token ->
                            (wahlenResultatPerson.vorname.contains(token, true) ||
                                    wahlenResultatPerson.nachname.contains(token, true)) ||
                                    wahlenResultatPerson.beruf?.contains(token, true) ?: false
                        }
                    // Every condition must hold: search, selected party, selected gender, elected
                    // or not-elected toggle, and projected entries only when projections are
                    // shown; with both elected toggles off, nobody remains.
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
                            // The display name is last name, a space, then first name; the party
                            // stays null unless exactly one party in the data has the person's
                            // party id.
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
    /**
     * Drops candidates whose birth year lies outside the filter's inclusive min..max, but keeps
     * those with no birth year; the filter is read when each list arrives, which works because
     * candidateList already re-emits on any filter change.
     */
    val rangeFilteredCandidates = FilterRange(candidateList, this)
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    /**
     * Built from the list before the birth-year range is applied: for each year in jahrgangRange
     * it counts candidates born that year, so range 1950..1952 with births 1950, 1950, 1952 gives
     * [2, 0, 1].
     */
    val seatCounts = CountSeats(candidateList, this)
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    /**
     * Counted from the birth-year-filtered list, starting at WahlResultCount(0, 0, 0) until the
     * first emission.
     */
    val candidateCounts =
        CountsFlow(rangeFilteredCandidates)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = WahlResultCount(0, 0, 0)
            )
    /**
     * Recomputed from the data and the filter through the WahlbeteiligungInfo transform, and null
     * until the first combined value.
     */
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

    /**
     * The arguments are swapped so that true sorts first: a favourite left against a non-favourite
     * right gives compareValues(false, true) = -1, putting left ahead.
     */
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

    /**
     * Outermost comparator in the chain, so votes decide only when favourite status and canton
     * number are equal; a null vote count sorts as 0, after any positive count.
     */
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

    /**
     * Breaks ties left by the favourite check with ascending canton number, so every non-favourite
     * canton's candidates stay grouped together.
     */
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

    /**
     * Each collection wraps the downstream collector in a new FilterRangeCollector, so nothing is
     * cached between collections.
     */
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
        /**
         * If minJahrgang is above maxJahrgang the range is empty and only candidates without a
         * birth year pass.
         */
        override suspend fun emit(value: List<AreaResult>) {
            val filter = viewModel.filterFlow.value
            return collector.emit(
                value
                    .filter { it.jahrgang == null || it.jahrgang in filter.minJahrgang..filter.maxJahrgang }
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
        /**
         * Years are taken from the filter at emission time, so the result has one entry per year
         * in jahrgangRange, in that order, and is empty when the range is empty.
         */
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
        /**
         * A null input becomes an empty list rather than no emission, so subscribers always
         * receive a value for each change.
         */
        override suspend fun emit(value: WahlResultData?) {
            collector.emit(
                value?.kantonResultate
                    ?.filter { it.resultatStatus == WahlKantonResultat.HOCHRECHNUNG }
                    ?: emptyList()
            )
        }
    }

    // Waits for a pending load before applying the filter change
    fun updateFilter(update: suspend WahlResultFilter.() -> WahlResultFilter) {
        // Each call launches its own coroutine; filterState.update retries its lambda when another
        // change lands in between, so a transform may run more than once.
        viewModelScope.launch {
            // Join returns at once when no load was started or it has already finished.
            updateJob?.join()
            filterState.update { update(it) }
        }
    }

    fun setSearchText(searchText: String) = updateFilter(SetSearchText(searchText))

    fun toggleAllSelectedParteien(selectAll: Boolean) = updateFilter(ToggleAllSelectedParteien(selectAll, this))

    /**
     * toggle adds the party id when absent and removes it when present, so two calls restore the
     * selection.
     */
    fun toggleSelectedPartei(parteiId: Int) = updateFilter { copy(selectedParteiIds = selectedParteiIds.toggle(parteiId)) }

    fun toggleAllSelectedCantons(selectAll: Boolean) = updateFilter(ToggleAllSelectedCantons(selectAll, this))

    fun toggleSelectedCanton(geoLevelNumber: Int) =
        updateFilter { copy(selectedCantonGeoLevelNumbers = selectedCantonGeoLevelNumbers.toggle(geoLevelNumber)) }

    fun setShowHochrechnungen(show: Boolean) = updateFilter(SetShowHochrechnungen(show))

    fun toggleGender(gender: Gender) = updateFilter { copy(selectedGenders = selectedGenders.toggle(gender)) }

    fun setGewaehlteSelected(selected: Boolean) = updateFilter(SetGewaehlteSelected(selected))

    fun setNichtGewaehlteSelected(selected: Boolean) = updateFilter(SetNichtGewaehlteSelected(selected))

    fun setJahrgangFilter(min: Float, max: Float) = updateFilter(SetJahrgangFilter(min, max))

    /** Back to everything: all parties, all counted cantons, both genders, all birth years, the elected, no search. */
    fun resetFilters() = updateFilter {
        // The party, canton and year values are taken from the lists the current filter already
        // carries, and showHochrechnungen is left as it is.
        copy(
            selectedParteiIds = parteiMetadata.map { it.id },
            selectedCantonGeoLevelNumbers = gewaehlteCantons.map { it.canton.geoLevelnummer },
            selectedGenders = listOf(Gender.M, Gender.W),
            minJahrgang = jahrgangRange.first,
            maxJahrgang = jahrgangRange.last,
            isGewaehlteSelected = true,
            isNichtGewaehlteSelected = false,
            searchText = "",
        )
    }

    /**
     * List minus removes only the first occurrence, so a duplicated item needs one toggle per copy
     * to disappear.
     */
    private fun <T> List<T>.toggle(item: T) = if (item in this) this - item else this + item

    /**
     * The load runs SetWahlResultData in a new coroutine stored as updateJob; filter changes
     * requested after this call wait for it before they apply.
     */
    fun loadResults(isFromSwitzerland: Boolean, wahlResultData: WahlResultData, partyId: Int? = null, cantonGeoLevelNumber: Int? = null) {
        updateJob = viewModelScope.launch {
            SetWahlResultData(this@WahlResultDetailsListViewModel, wahlResultData
                , isFromSwitzerland
                , cantonGeoLevelNumber
                , partyId
            ).invoke(this)
        }
    }
}
