/*
 * Holds the state of the election information screen. The selected canton and the loaded election
 * data are combined into one per-canton resource state, and chapter flows are derived from it.
 * Nothing moves past loading until loadWahlInformation runs. The canton's data only appears once
 * both a successful load and a selected canton exist. mapKandidierender and mapListe are the
 * shared conversions used by the mapper classes.
 */
package app.brivivia

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.remote.WahlenRepository
import app.remote.WahlenRepositoryParams
import app.resource.ResourceState
import app.votes.viewmodel.ServiceGateway
import app.brivivia.model.WahlRenlalinKapitel
import app.vote.overview.MultiFunction
import app.connection.ui.WahlListe
import renlalin.WahlKandidierender
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.model.wahlen.information.WahlKandidierenderResponse
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import ch.bk.voteinfo.model.wahlen.information.WahlListeResponse
import ch.bk.voteinfo.model.wahlen.information.WahlenInformationResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.shared.gemeinden.Gemeinde
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import filter.ResultTypeFilter
import repository.CantonRepository
import repository.GemeindeRepository

class WahlenInformationViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The repository gets two backend base URLs, one of them with the "v5/" path, and the app's
     * HTTP client. The cast requires the Application to implement ServiceGateway, otherwise
     * construction throws.
     */
    private val repository = WahlenRepository.create(
            WahlenRepositoryParams(
                    application,
                    ch.bk.voteinfo.Backend.url(),
                    ch.bk.voteinfo.Backend.url("v5/"),
                    (application as ServiceGateway).getHttpClient()
            )
    )
    @JvmField
    val favoritenStore = KantonFavoritenStorage.get(application)
    val areaCatalog = CantonRepository.getInstance(application.assets)
    val gemeindeRepository = GemeindeRepository.getInstance(application)

    /**
     * Passed to the repository when loadWahlInformation runs, so it must be set before that call
     * to take effect; -1 is the value before any round is set.
     */
    var wahlgangIndex = -1

    // The canton saved for the elections if one was picked, otherwise the first favourite
    private val selectedCantonState = MutableStateFlow<AreaInformation?>(
        favoritenStore.preferences.getInt("KEY_WAHLEN_SELECTED_CANTON", -1).let { geoLevelnummer ->
            if (geoLevelnummer != -1)
                // singleOrNull gives null when no area, or more than one area, carries the saved
                // number.
                areaCatalog.areas
                    .singleOrNull { it.geoLevelnummer == geoLevelnummer }
            else
                favoritenStore.loadFavoriteKantone().firstOrNull()
        }
    )
    @JvmField
    val selectedCanton = selectedCantonState

    val wahlInformationState = MutableStateFlow<ResourceState<WahlenInformationResponse>>(
            ResourceState.LoadingState()
    )

    /**
     * The suppression covers the unchecked cast of MultiFunction to a function type. The combined
     * flow is shared while subscribed, stays active 5 seconds after the last subscriber leaves,
     * and starts in LoadingState.
     */
    @Suppress("UNCHECKED_CAST")
    val wahlgangInfos = selectedCanton.combine(wahlInformationState) { canton, state ->
        when (state) {
            is ResourceState.LoadingState -> ResourceState.LoadingState<WahlKantonInformationResponse?>(state.forceLoad)
            is ResourceState.ErrorState -> ResourceState.ErrorState<WahlKantonInformationResponse?>(null)
            is ResourceState.SuccessState -> if (canton == null)
                // A successful load without a canton is reported as a non-forced loading state, so
                // the screen waits for a canton instead of showing data for none.
                ResourceState.LoadingState<WahlKantonInformationResponse?>(false)
            else
                state.map(MultiFunction(3, canton) as (WahlenInformationResponse) -> WahlKantonInformationResponse?)
            is ResourceState.StaleState -> ResourceState.StaleState<WahlKantonInformationResponse?>(state.throwable, retry = state.retry)
        }
    }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), ResourceState.LoadingState())

    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    init {
        viewModelScope.launch {
            // If the saved canton number matched no single area, the selection falls back to the
            // first favourite canton, or stays null when there are no favourites.
            if (selectedCanton.value == null)
                selectedCantonState.value = favoritenStore.loadFavoriteKantone().firstOrNull()
        }
    }

    fun loadWahlInformation(forceLoad: Boolean) {
        viewModelScope.launch {
            // Loading is emitted first, carrying forceLoad, so collectors see the new request
            // before its result.
            wahlInformationState.value = ResourceState.LoadingState(forceLoad)
            try {
                // The result type is read from the global filter at each load, so a changed filter
                // applies on the next call.
                val resultatTyp: WahlResultatTyp? = ResultTypeFilter.selectedTyp
                wahlInformationState.value = ResourceState.SuccessState(
                    repository.loadInformation(resultatTyp, forceLoad, wahlgangIndex)
                )
            } catch (e: Exception) {
                // Any exception turns into a stale state whose retry reloads with forceLoad true.
                wahlInformationState.value = ResourceState.StaleState(e, retry = { loadWahlInformation(true) })
            }
        }
    }

    /** The chapter [kapitelIndex] of the selected canton, as its tab shows it. */
    fun chapterInfos(kapitelIndex: Int): Flow<ResourceState<WahlRenlalinKapitel>> = flow {
        // Each collection of this flow collects wahlgangInfos on its own and maps every state to
        // the chapter at kapitelIndex.
        wahlgangInfos.collect(WahlgangInfoCollector(this, kapitelIndex, this@WahlenInformationViewModel))
    }

    internal fun mapKandidierender(wahlKandidierenderResponse: WahlKandidierenderResponse): WahlKandidierender {
        // The residence is null when the response has no geo level number or the repository finds
        // no matching municipality.
        val wohnort: Gemeinde? = wahlKandidierenderResponse.wohnortGeoLevelNummer?.let { gemeindeRepository.gemeindenByIds(arrayListOf(it)).firstOrNull() }
        // The display name is the surname, then a space, then the given name.
        return WahlKandidierender(
            wahlKandidierenderResponse.nummer,
            "${wahlKandidierenderResponse.nachname} ${wahlKandidierenderResponse.vorname}",
            wahlKandidierenderResponse.bisher,
            wohnort,
            wahlKandidierenderResponse.jahrgang,
            wahlKandidierenderResponse.beruf
        )
    }

    /**
     * Only the id, the list number and the title are kept.
     */
    internal fun mapListe(wahlListeResponse: WahlListeResponse): WahlListe =
        WahlListe(
                wahlListeResponse.id,
                wahlListeResponse.listenNummer,
                wahlListeResponse.titel
        )

}
