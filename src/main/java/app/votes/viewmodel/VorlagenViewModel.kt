/*
 * Holds the favourites stores, LiveData load states and state flows behind the vote and election
 * screens, and derives display lists from them. Loaded data is written into the selection flows;
 * vorlageGruppen merges and sorts vote and election groups, while wahlGruppen turns each election
 * into Before, During, WeitererWahlgang or After states. These derived flows are then paired with
 * other sources for collectors. The load methods launch coroutines in viewModelScope that receive
 * this view model and the given LoadState, and several first set a LiveData value on the calling
 * thread. The service repositories are built lazily on first access.
 */
package app.votes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.canton.map.SwitchedInvoker
import app.remote.WahlenRepository
import app.remote.WahlenRepositoryParams
import ch.bk.voteinfo.Backend
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.model.vorlagenResponse.AbstimmTage
import ch.bk.voteinfo.model.vorlagenResponse.Region
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenGruppen
import ch.bk.voteinfo.model.wahlen.overview.WahlGruppe
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlState
import ch.bk.voteinfo.model.wahlen.overview.WahlenMetadatenResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlenOverviewResponse
import ch.bk.voteinfo.model.wahlen.overview.WeitererWahlgangResponse
import ch.bk.voteinfo.shared.map.WahlenRegionData
import ch.bk.voteinfo.view.HalfDonutView
import app.picture.PictureRenderException
import app.screen.base.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.dialog.ProviderLambda
import voteinfo.api.VorlagenServiceController
import voteinfo.api.VorlagenServiceController2

class VorlagenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Gemeinde favourites store, despite the field name; loadMeineGemeindeVorlagen reads its
     * favourite ids once per call.
     */
    @JvmField
    val kantonFavoriten: GemeindeFavoritenStorage = GemeindeFavoritenStorage.get(application)

    /**
     * Kanton favourites store; wahlGruppen reads it on every emission, but only while
     * filterEnabled is true and an election has intermediate results.
     */
    @JvmField
    val wahlFavoriten: KantonFavoritenStorage = KantonFavoritenStorage.get(application)

    /**
     * Set synchronously by loadMeineVorlagen and updateAlleVorlagen before their coroutines start,
     * so observers see the passed state at once.
     */
    @JvmField
    val vorlagenMutable: MutableLiveData<LoadState> = MutableLiveData()
    internal val wahlenMutable: MutableLiveData<LoadState> = MutableLiveData()
    internal val abstimmMutable: MutableLiveData<LoadState> = MutableLiveData()
    internal val detailMutable: MutableLiveData<LoadState> = MutableLiveData<LoadState>()

    val vorlagen: LiveData<LoadState> = vorlagenMutable
    val wahlen: LiveData<LoadState> = wahlenMutable

    /**
     * Returns the same instance typed as LiveData, so outside callers cannot post values without a
     * cast.
     */
    val abstimm: LiveData<LoadState>
        get() = abstimmMutable

    val detail: LiveData<LoadState>
        get() = detailMutable

    /**
     * Null means nothing has been set yet; when both selections are null, vorlageGruppen emits an
     * empty list.
     */
    val vorlageSelection = MutableStateFlow<List<VorlagenGruppen>?>(null)
    val wahlSelection = MutableStateFlow<List<VorlagenGruppen>?>(null)

    /**
     * Both inputs are StateFlows, which always hold a value, so this emits as soon as it is
     * collected and again whenever either selection changes.
     */
    val vorlageGruppen = combine(vorlageSelection, wahlSelection) { abstimmungenList, wahlenList ->
        val joined = mutableListOf<VorlagenGruppen>()

        abstimmungenList?.let {
            joined.addAll(abstimmungenList)
        }

        wahlenList?.let {
            joined.addAll(wahlenList)
        }

        // Newest abstimmtag comes first, and ties go by ascending geoLevelLevel; for example, two
        // groups on the same day with levels 2 and 0 come out 0 then 2. The sort is stable, so
        // remaining ties keep vote groups ahead of election groups.
        joined.sortedWith(compareByDescending<VorlagenGruppen> { it.abstimmtag }.thenBy { it.geoLevelLevel })
    }.flowOn(Dispatchers.IO)

    val wahlSelectionFlow = MutableStateFlow<WahlenOverviewResponse?>(null)
    /**
     * Defaults to true, so the Kanton favourites filter applies until it is switched off.
     */
    val filterEnabled = MutableStateFlow(true)

    /**
     * Produces one WahlGruppe per wahltage entry, in input order, holding the states of all its
     * elections.
     */
    val wahlGruppen = combine(wahlSelectionFlow, filterEnabled) { wahlen, onlyFavorites ->
        val wahlGruppen = mutableListOf<WahlGruppe>()

        wahlen?.let {
            for (wahlGruppe in wahlen.wahltage) {
                val wahlgang = mutableListOf<WahlState>()
                for (wahl in wahlGruppe.wahlen) {
                    when (wahl.resultatTyp) {
                        // No results yet, so the state carries only id, type and date.
                        WahlResultatTyp.KEINE -> {
                            wahlgang.add(
                                WahlState.Before(
                                    wahl.wahlId,
                                    wahl.wahlTyp,
                                    wahl.wahltag
                                )
                            )
                        }

                        WahlResultatTyp.ZWISCHEN, WahlResultatTyp.ZWISCHEN_WAHLGAENGEN -> {
                            val wahlData: MutableList<WahlState> = mutableListOf()
                            // Because of flowOn, this storage read runs on the IO dispatcher each
                            // time the flow re-evaluates.
                            val favoritenNummer: Collection<AreaInformation> = if (onlyFavorites) {
                                wahlFavoriten.loadFavoriteKantone()
                            } else {
                                listOf()
                            }
                            // Wenn es eine andere Selektion (z.B. auf Kanton) gibt, dann reduzieren wir auf die gewählten Nummern
                            val weitereWahlGaengeReduced: List<WeitererWahlgangResponse> = run {
                                // An empty favourites set disables filtering, so turning the
                                // filter on with no favourites still shows every further round.
                                if (favoritenNummer.isNotEmpty()) {
                                    wahl.weitereWahlgaenge.filter {
                                        favoritenNummer.any { knoten -> knoten.geoLevelnummer == it.geoLevelNummer }
                                    }
                                } else {
                                    wahl.weitereWahlgaenge
                                }
                            }

                            val wahlResultate = wahl.resultate
                            // LinkedHashMap keeps the canton order of the results; a repeated
                            // geoLevelNummer overwrites the earlier entry.
                            val splittedRegion = LinkedHashMap<Int, WahlenRegionData>()
                            wahlResultate?.kantone?.forEach { resultatKantone ->
                                val hasReachedNotStopped = resultatKantone.resultatStatus != WahlKantonResultat.KEINE
                                val hasReachedHochrechnung = resultatKantone.resultatStatus == WahlKantonResultat.HOCHRECHNUNG
                                // Checks the unfiltered list, so the map flag does not depend on
                                // favourites.
                                val hasWeitereWahlgaenge = wahl.weitereWahlgaenge.any { it.geoLevelNummer == resultatKantone.geoLevelNummer }

                                val data = WahlenRegionData(
                                    hasReachedNotStopped,
                                    hasReachedHochrechnung,
                                    hasWeitereWahlgaenge,
                                )

                                splittedRegion[resultatKantone.geoLevelNummer] = data
                            }

                            // When resultate is missing, both seat counts fall back to 0.
                            wahlData.add(
                                WahlState.During(
                                    wahl.wahlId,
                                    wahl.wahlTyp,
                                    wahl.wahltag,
                                    wahlResultate?.anzahlVergebeneSitze ?: 0,
                                    wahlResultate?.anzahlSitze ?: 0,
                                    weitereWahlGaengeReduced.isNotEmpty(),
                                    mapData = splittedRegion
                                )
                            )


                            // Only the final element gets true; with three rounds, indices 0 and 1
                            // pass false and index 2 passes true.
                            weitereWahlGaengeReduced.forEachIndexed { index, weiterWahlgang ->
                                wahlData.add(
                                    WahlState.WeitererWahlgang(
                                        wahl.wahlId,
                                        wahl.wahltag,
                                        weiterWahlgang.geoLevelNummer,
                                        weiterWahlgang.text,
                                        index == weitereWahlGaengeReduced.size - 1
                                    )
                                )
                            }

                            wahlgang.addAll(wahlData)
                        }

                        // Final results become an After state whose half-donut slices are coloured
                        // by party metadata.
                        WahlResultatTyp.END -> {
                            val parteienBase = wahlen.metadaten.parteien
                            val parteienResult = wahl.resultate?.parteienProzent

                            val slices = mutableListOf<HalfDonutView.Slice>()
                            // Parties without a matching metadata id are skipped, so the slice
                            // fractions can sum to less than 1.
                            parteienResult?.forEach { v ->
                                val parteiMetaData = parteienBase.firstOrNull { it.id == v.parteiId }
                                parteiMetaData?.let {
                                    // Converts a percentage to a fraction: 37.5 becomes 0.375.
                                    val anteil = v.sitzAnteilInProzent / 100f
                                    slices.add(
                                        HalfDonutView.Slice(
                                            it.farbe,
                                            anteil
                                        )
                                    )
                                }
                            }

                            wahlgang.addAll(
                                listOf(
                                    WahlState.After(
                                        wahl.wahlId,
                                        wahl.wahlTyp,
                                        wahl.wahltag,
                                        wahl.resultate?.anzahlSitze ?: 0,
                                        slices
                                    )
                                )
                            )
                        }

                        else -> {
                            // Any other result type throws, and the exception propagates out of
                            // the combine to whoever collects wahlGruppen, ending that collection.
                            throw PictureRenderException()
                        }
                    }
                }

                wahlGruppen.add(
                    WahlGruppe(
                        0,
                        wahlGruppe.wahltag,
                        wahlgang
                    )
                )
            }
        }

        // Emits a read-only copy instead of the mutable builder.
        wahlGruppen.toList()
    }.flowOn(Dispatchers.IO)

    internal val kantonSelection = MutableStateFlow<WahlenMetadatenResponse?>(null)
    /**
     * Read-only view; writes must go through the internal kantonSelection.
     */
    val kantonSelectionFlow: StateFlow<WahlenMetadatenResponse?> = kantonSelection.asStateFlow()


    /**
     * Emits the latest pair whenever either side emits.
     */
    val wahlenAndVorlagen = combine(
        wahlGruppen,
        vorlageGruppen,
    ) { wahl, vorlage -> Pair(wahl, vorlage) }

    /**
     * Starts as an empty list, so wahlenAndAbstimmTage can emit before any Abstimmtage are
     * selected.
     */
    internal val selectedAbstimmTage = MutableStateFlow<List<AbstimmTage>>(listOf())

    val wahlenAndAbstimmTage = combine(
        wahlGruppen,
        selectedAbstimmTage,
    ) { wahlen, abstimm -> Pair(wahlen, abstimm) }

    val abstimmTageLive: MutableLiveData<List<AbstimmTage>> = MutableLiveData()
    val regionsLive: MutableLiveData<List<Region>> = MutableLiveData()
    /**
     * regionsLive.asFlow emits only after the LiveData holds a value, so this pair flow stays
     * silent until regionsLive is set.
     */
    val alleWahlenAndVorlagen = combine(
        wahlGruppen,
        regionsLive.asFlow()
    ) { wahl, regionen -> Pair(wahl, regionen) }

    val regionStatusLive = MutableLiveData<HashMap<Int, Int>>()


    /**
     * The Lazy wrapper builds the controller on the first .value access and caches it after that;
     * it is never created if no load path touches it.
     */
    internal val vorlagenRepository: Lazy<VorlagenServiceController> = lazy {
        ProviderLambda(application, 1).invoke() as VorlagenServiceController
    }

    internal val wahlenRepository: Lazy<VorlagenServiceController2> = lazy {
        SwitchedInvoker(4, application).invoke() as VorlagenServiceController2
    }

    /**
     * The repository gets two backend URLs, the default one and one with the "v5/" path, plus the
     * application's HTTP client.
     */
    internal val abstimmRepository: Lazy<WahlenRepository> = lazy {
        WahlenRepository.create(
            WahlenRepositoryParams(application, Backend.url(), Backend.url("v5/"), (application as ServiceGateway).getHttpClient())
        )
    }

    private val favoritenRepository by lazy {
    }

    /**
     * Unlike the other load methods, this sets no LiveData before launching.
     */
    fun loadVorlagen(state: LoadState) {
        viewModelScope.launch { UpdateWahlenContinuation(this@VorlagenViewModel, state) }
    }

    /**
     * vorlagenMutable shows the passed state immediately, before the coroutine runs.
     */
    fun loadMeineVorlagen(state: LoadState) {
        vorlagenMutable.value = state
        viewModelScope.launch { UpdateMeineVorlagenContinuation(this@VorlagenViewModel, state) }
    }

    fun loadMeineGemeindeVorlagen(state: LoadState) {
        // Favourite ids are read on the calling thread before the coroutine starts; the coroutine
        // also gets a fresh empty ArrayList.
        val gemeinden = kantonFavoriten.loadFavoriteIds()
        viewModelScope.launch { UpdateGemeindenContinuation(gemeinden, this@VorlagenViewModel, ArrayList(), state) }
    }

    fun updateAlleVorlagen(state: LoadState) {
        vorlagenMutable.value = state
        viewModelScope.launch { UpdateAlleVorlagenContinuation(this@VorlagenViewModel, state) }
    }

    /**
     * Updates wahlenMutable, not vorlagenMutable, and hands the Kanton's geoLevelNumber to the
     * coroutine.
     */
    fun updateAlleVorlagenForKanton(state: LoadState, geoLevelNumber: Int) {
        wahlenMutable.value = state
        viewModelScope.launch { UpdateAlleVorlagenForKantonContinuation(geoLevelNumber, state, this@VorlagenViewModel) }
    }
}
