/*
 * Loads election results through a repository and exposes them to the UI as state flows.
 * `loadWahlen` first publishes a loading state, then replaces it with a success state or with a
 * stale state that carries a retry action. `schweizResultFlow` and `kantonResultFlow` are both
 * built on the same `resultFlow`, so every load feeds both. `schweizResultFlow` turns each raw
 * response into a `MapStateHolder` variant chosen by result type and election type. Party metadata
 * in `parteienState` is read only at the moment a response is mapped, so it should be filled
 * before results arrive.
 */
package app.canton.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.parteien.createParteiResultate
import app.remote.WahlenRepository
import app.remote.WahlenRepositoryParams
import app.resource.ResourceState
import app.votes.viewmodel.ServiceGateway
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.model.wahlen.result.ParteiSeatResult
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatResponse
import ch.bk.voteinfo.model.wahlen.result.WahlgangStatus
import ch.bk.voteinfo.shared.map.WahlenRegionData
import ch.bk.voteinfo.view.HalfDonutView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import filter.ResultTypeFilter
import repository.CantonRepository

class ResultsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built once per view model; the cast requires the `Application` to implement
     * `ServiceGateway`, otherwise construction fails with a `ClassCastException`.
     */
    private val repository =
        WahlenRepository.create(
            WahlenRepositoryParams(
                context = application,
                backendBaseUrl = ch.bk.voteinfo.Backend.url(),
                staticBaseUrl = ch.bk.voteinfo.Backend.url("v5/"),
                httpClient = (application as ServiceGateway).getHttpClient(),
            ),
        )
    internal val favoriteStore = KantonFavoritenStorage.get(application)
    internal val assetData = CantonRepository.getInstance(application.assets)
    /**
     * Read only when a load starts, so a change takes effect on the next `loadWahlen` call or
     * retry.
     */
    var selectedIndex: Int = -1

    /**
     * Read by snapshot during mapping; updating it does not re-emit already mapped results, and
     * parties without a matching id here are left out of the Nationalrat seat list and slices.
     */
    internal val parteienState = MutableStateFlow<List<ParteiMetadatenResponse>>(emptyList())

    /**
     * Starts in loading so collectors see a loading state before the first `loadWahlen` call.
     */
    private val resultState =
        MutableStateFlow<ResourceState<WahlenResultatResponse>>(ResourceState.LoadingState())
    val resultFlow = resultState.asStateFlow()

    /**
     * `WhileSubscribed(5000)` keeps upstream collection alive for 5 seconds after the last
     * subscriber leaves, so a short gap such as a configuration change does not restart the
     * mapping.
     */
    val schweizResultFlow = MappedResultFlow(resultFlow, this).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResourceState.LoadingState(),
    )

    /**
     * Shares the same source and the same sharing policy as `schweizResultFlow`, so both views
     * react to one load.
     */
    val kantonResultFlow = ResultFlow(resultFlow, this, application).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResourceState.LoadingState()
    )

    /**
     * Sets loading synchronously before launching, so observers switch to loading at once. Each
     * call starts its own coroutine and earlier ones are not cancelled, so the coroutine that
     * assigns `resultState` last decides the final state.
     */
    fun loadWahlen(refresh: Boolean) {
        resultState.value = ResourceState.LoadingState(refresh)
        viewModelScope.launch {
            try {
                // The result type comes from the shared `ResultTypeFilter` at the moment the
                // coroutine runs, not at the moment of the call.
                val result = repository.loadWahlenResult(
                    resultatTyp = ResultTypeFilter.selectedTyp,
                    refresh = refresh,
                    selectedIndex = selectedIndex,
                )
                resultState.value = ResourceState.SuccessState(result)
            } catch (e: Exception) {
                // Keeps the failure together with a retry action for the UI
                resultState.value = ResourceState.StaleState(e) {
                    // The retry action reuses the same refresh flag but reads `selectedIndex` and
                    // the filter again when invoked.
                    loadWahlen(refresh = refresh)
                }
            }
        }
    }

    /**
     * A cold flow: each collection subscribes to `source` anew and converts every state it
     * receives through a `MappedResultCollector`.
     */
    class MappedResultFlow(
        private val source: Flow<ResourceState<WahlenResultatResponse>>,
        private val viewModel: ResultsViewModel,
    ) : Flow<ResourceState<MapStateHolder>> {
        override suspend fun collect(collector: FlowCollector<ResourceState<MapStateHolder>>) {
            source.collect(MappedResultCollector(collector, viewModel))
        }

        private class MappedResultCollector(
            private val collector: FlowCollector<ResourceState<MapStateHolder>>,
            private val viewModel: ResultsViewModel
        ) : FlowCollector<ResourceState<WahlenResultatResponse>> {
            /**
             * Error, loading and stale states are rebuilt with their original payloads; only
             * success states have their data converted into a `MapStateHolder`.
             */
            override suspend fun emit(value: ResourceState<WahlenResultatResponse>) {
                val result = when (value) {
                    is ResourceState.ErrorState -> ResourceState.ErrorState(value.throwable)
                    is ResourceState.LoadingState -> ResourceState.LoadingState(value.forceLoad)
                    is ResourceState.SuccessState -> {
                        val result = value.data
                        ResourceState.SuccessState(
                            when {
                                // Checked first, so a response with no results becomes `Empty`
                                // without touching `schweiz`, which may then be null.
                                result.resultatTyp == WahlResultatTyp.KEINE -> MapStateHolder.Empty
                                result.wahlTyp == WahlTyp.STAENDERAT -> {
                                    // A null `schweiz` throws `IllegalArgumentException` out of
                                    // `emit` instead of producing an error state.
                                    val schweiz = requireNotNull(result.schweiz)
                                    // This is the largest elected plus projected seat count over
                                    // all parties. For example, parties with 10+2 and 5+null seats
                                    // give max(12, 5) = 12; an empty party list gives 0.
                                    val maxValue =
                                        schweiz.parteien.maxOfOrNull { it.anzahlSitze + (it.hochrechnungAnzahlSitze ?: 0) }
                                            ?: 0
                                    MapStateHolder.MapViewModel(
                                        totalSeats = schweiz.anzahlSitze,
                                        allocatedSeats = schweiz.anzahlVergebeneSitze,
                                        countedUnits = schweiz.ausgezaehlteKantone,
                                        totalUnits = schweiz.totalKantone,
                                        mapData = result.kantone.associate { region ->
                                            val hasVotes =
                                                region.resultatStatus != WahlKantonResultat.KEINE
                                            // Any status other than `KEINE` counts as having
                                            // votes, so a projected region has both `hasVotes` and
                                            // `provisionalVotes` set to true.
                                            val provisionalVotes =
                                                region.resultatStatus == WahlKantonResultat.HOCHRECHNUNG
                                            val additionalVotingRound =
                                                region.wahlgangStatus == WahlgangStatus.BRAUCHT_WEITEREN_WAHLGANG
                                            // Keyed by `geoLevelNummer`; if two regions share a
                                            // number, `associate` keeps the later one.
                                            region.geoLevelNummer to WahlenRegionData(
                                                hasVotes,
                                                provisionalVotes,
                                                additionalVotingRound
                                            )
                                        },
                                        partyResults = createParteiResultate(
                                            maxValue,
                                            schweiz.parteien,
                                            viewModel.parteienState.value,
                                        )
                                    )
                                }

                                // The Nationalrat view shows seat counts and a half donut instead
                                // of a region map, both built by joining `parteienProzent` with
                                // the metadata by party id.
                                result.wahlTyp == WahlTyp.NATIONALRAT -> {
                                    val schweiz = requireNotNull(result.schweiz)
                                    val totalSeats =
                                        schweiz.parteienProzent.mapNotNull { partei ->
                                            viewModel.parteienState.value.find { metadaten -> metadaten.id == partei.parteiId }
                                                ?.let {
                                                    // Takes id, name and colour from the metadata and
                                                    // the seat count from the result.
                                                    ParteiSeatResult(
                                                        it.id,
                                                        it.name,
                                                        it.farbe,
                                                        partei.anzahlSitze
                                                    )
                                                }
                                        }
                                    // Each slice takes the party colour and its seat share divided
                                    // by 100, so a share given in percent becomes a fraction.
                                    val half = schweiz.parteienProzent.mapNotNull { partei ->
                                        viewModel.parteienState.value.find { it.id == partei.parteiId }
                                            ?.let { parteiMetaData ->
                                                HalfDonutView.Slice(
                                                    parteiMetaData.farbe,
                                                    partei.sitzAnteilInProzent / 100
                                                )
                                            }
                                    }
                                    // Computed the same way as in the Ständerat branch, as the
                                    // scale for `createParteiResultate`.
                                    val maxValue =
                                        schweiz.parteien.maxOfOrNull { it.anzahlSitze + (it.hochrechnungAnzahlSitze ?: 0) }
                                            ?: 0
                                    // Besides seats, this carries the last election year and the
                                    // current and previous turnout for comparison.
                                    MapStateHolder.MapData(
                                        totalSeats = schweiz.anzahlSitze,
                                        allocatedSeats = schweiz.anzahlVergebeneSitze,
                                        wahlTyp = result.wahlTyp,
                                        seatResults = totalSeats,
                                        slices = half,
                                        partyResults = createParteiResultate(
                                            maxValue,
                                            schweiz.parteien,
                                            viewModel.parteienState.value,
                                        ),
                                        lastYear = result.letztesWahlJahr,
                                        percentage = schweiz.stimmbeteiligungInProzent,
                                        previousPercentage = schweiz.letzteStimmbeteiligungInProzent
                                    )
                                }

                                else -> {
                                    // Every election type other than Nationalrat and Ständerat
                                    // gets the same region map mapping as the Ständerat branch.
                                    val schweiz = requireNotNull(result.schweiz)
                                    val maxValue =
                                        schweiz.parteien.maxOfOrNull { it.anzahlSitze + (it.hochrechnungAnzahlSitze ?: 0) }
                                            ?: 0
                                    MapStateHolder.MapViewModel(
                                        totalSeats = schweiz.anzahlSitze,
                                        allocatedSeats = schweiz.anzahlVergebeneSitze,
                                        countedUnits = schweiz.ausgezaehlteKantone,
                                        totalUnits = schweiz.totalKantone,
                                        mapData = result.kantone.associate { region ->
                                            val hasVotes =
                                                region.resultatStatus != WahlKantonResultat.KEINE
                                            val provisionalVotes =
                                                region.resultatStatus == WahlKantonResultat.HOCHRECHNUNG
                                            val additionalVotingRound =
                                                region.wahlgangStatus == WahlgangStatus.BRAUCHT_WEITEREN_WAHLGANG
                                            region.geoLevelNummer to WahlenRegionData(
                                                hasVotes,
                                                provisionalVotes,
                                                additionalVotingRound
                                            )
                                        },
                                        partyResults = createParteiResultate(
                                            maxValue, schweiz.parteien, viewModel.parteienState.value,
                                        )
                                    )
                                }
                            }
                        )
                    }

                    is ResourceState.StaleState -> ResourceState.StaleState(value.throwable, value.retry)
                }
                // Exactly one mapped state is forwarded per source state, in the same order; the
                // stale branch keeps the retry lambda, so a UI retry still reaches `loadWahlen`.
                collector.emit(result)
            }
        }
    }
}
