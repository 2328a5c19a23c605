package app.canton.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.votes.viewmodel.ServiceGateway
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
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

class ResultsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository =
        WahlenRepository.create(
            WahlenConfig(
                context = application,
                backendBaseUrl = ch.bk.voteinfo.Backend.url(),
                staticBaseUrl = ch.bk.voteinfo.Backend.url("v5/"),
                httpClient = (application as ServiceGateway).httpClient,
            ),
        )
    private val favoriteStore = KantonFavoritenStorage.create(application)
    private val assetData = CantonRepository.assetLoader.load(application.assets)
    var selectedIndex: Int = -1

    private val parteienState = MutableStateFlow<List<ParteiMetadatenResponse>>(emptyList())

    private val resultState =
        MutableStateFlow<ResourceState<WahlenResultatResponse>>(ResourceState.ErrorState())
    val resultFlow = resultState.asStateFlow()

    val schweizResultFlow = MappedResultFlow(resultFlow, this).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResourceState.ErrorState(),
    )

    val kantonResultFlow = ResultFlow(resultFlow, this, application).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResourceState.ErrorState()
    )

    fun loadWahlen(refresh: Boolean) {
        resultState.value = ResourceState.ErrorState()
        viewModelScope.launch {
            try {
                val result = repository.loadWahlenResult(
                    resultatTyp = WahlenSelection.resultatTyp,
                    refresh = refresh,
                    selectedIndex = selectedIndex,
                )
                resultState.value = ResourceState.SuccessState(result)
            } catch (e: Exception) {
                // Keeps the failure together with a retry action for the UI
                resultState.value = ResourceState.StaleState(error = e) {
                    loadWahlen(refresh = refresh)
                }
            }
        }
    }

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
            override suspend fun emit(value: ResourceState<WahlenResultatResponse>) {
                val result = when (value) {
                    is ResourceState.ErrorState -> ResourceState.ErrorState(value.error)
                    is ResourceState.LoadingState -> ResourceState.LoadingState(null)
                    is ResourceState.SuccessState -> {
                        val result = value.result
                        ResourceState.SuccessState(
                            when (result.resultatTyp) {
                                WahlResultatTyp.KEINE_ANGABE_BZW_KEINE_WAHLEN -> MapStateHolder.Empty
                                WahlResultatTyp.MANDATE -> {
                                    val schweiz = requireNotNull(result.schweiz)
                                    val maxValue =
                                        schweiz.parteien.maxOfOrNull { it.anzahlSitze + (it.hochrechnungAnzahlSitze ?: 0) }
                                            ?: 0
                                    MapStateHolder.MapViewModel(
                                        umfang = schweiz.anzahlSitze,
                                        sitze = schweiz.anzahlVergebeneSitze,
                                        councilVotesCounted = schweiz.ausgezaehlteKantone,
                                        councilVotesTotal = schweiz.totalKantone,
                                        regionResultMap = result.kantone.associate { region ->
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
                                        parteienResults = SeatCalculator.calculate(
                                            maxValue,
                                            schweiz.parteien,
                                            viewModel.parteienState.value,
                                        )
                                    )
                                }

                                WahlResultatTyp.PROPORZ -> {
                                    val schweiz = requireNotNull(result.schweiz)
                                    val totalSeats =
                                        schweiz.parteienProzent.mapNotNull { partei ->
                                            viewModel.parteienState.value.find { metadaten -> metadaten.id == partei.parteiId }
                                                ?.let {
                                                    ParteiSeatResult(
                                                        it.id,
                                                        it.name,
                                                        it.farbe,
                                                        partei.anzahlSitze
                                                    )
                                                }
                                        }
                                    val half = schweiz.parteienProzent.mapNotNull { partei ->
                                        viewModel.parteienState.value.find { it.id == partei.parteiId }
                                            ?.let { parteiMetaData ->
                                                HalfDonutView.Slice(
                                                    parteiMetaData.farbe,
                                                    partei.sitzAnteilInProzent / 100
                                                )
                                            }
                                    }
                                    val maxValue =
                                        schweiz.parteien.maxOfOrNull { it.anzahlSitze + (it.hochrechnungAnzahlSitze ?: 0) }
                                            ?: 0
                                    MapStateHolder.Parteien(
                                        umfang = schweiz.anzahlSitze,
                                        sitze = schweiz.anzahlVergebeneSitze,
                                        wahlTyp = result.wahlTyp,
                                        parteienSeatResult = totalSeats,
                                        parteienPercentResult = half,
                                        parteienResults = SeatCalculator.calculate(
                                            maxValue,
                                            schweiz.parteien,
                                            viewModel.parteienState.value,
                                        ),
                                        letztesWahlJahr = result.letztesWahlJahr,
                                        stimmbeteiligung = schweiz.stimmbeteiligungInProzent,
                                        letzteStimmbeteiligung = schweiz.letzteStimmbeteiligungInProzent
                                    )
                                }

                                WahlResultatTyp.MITABEX -> {
                                    val schweiz = requireNotNull(result.schweiz)
                                    val maxValue =
                                        schweiz.parteien.maxOfOrNull { it.anzahlSitze + (it.hochrechnungAnzahlSitze ?: 0) }
                                            ?: 0
                                    MapStateHolder.MapViewModel(
                                        umfang = schweiz.anzahlSitze,
                                        sitze = schweiz.anzahlVergebeneSitze,
                                        councilVotesCounted = schweiz.ausgezaehlteKantone,
                                        councilVotesTotal = schweiz.totalKantone,
                                        regionResultMap = result.kantone.associate { region ->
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
                                        parteienResults = SeatCalculator.calculate(
                                            maxValue, schweiz.parteien, viewModel.parteienState.value,
                                        )
                                    )
                                }
                            }
                        )
                    }

                    is ResourceState.StaleState -> ResourceState.StaleState(value.error, onRetry = value.onRetry)
                }
                collector.emit(result)
            }
        }
    }
}
