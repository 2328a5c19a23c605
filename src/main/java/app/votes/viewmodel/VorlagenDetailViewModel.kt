/*
 * View model that holds the state of one Vorlage's detail screen and loads its data in
 * viewModelScope coroutines. updateVorlageResult fetches the result, fills the area lookup maps
 * with buildGebietMaps, and then publishes the response in vorlage.
 * updateVorlageResultErlaeuterungen loads the localized explanation chapters into erlaeuterungen.
 * Both loaders write to the same update-state LiveData, so whichever finishes last sets the
 * visible state.
 */
package app.votes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.canton.map.SwitchedInvoker
import app.screen.base.LoadState
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import ch.ubique.libs.kt.livedata.NonNullMutableLiveData
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.dialog.ProviderLambda
import voteinfo.api.VorlagenServiceController
import voteinfo.api.VorlagenServiceController2

class VorlagenDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created lazily on first access by invoking a ProviderLambda built with the application and
     * 1; the cast throws if the returned object is not a VorlagenServiceController.
     */
    val repository by lazy { ProviderLambda(application, 1).invoke() as VorlagenServiceController }
    /**
     * Created lazily by a SwitchedInvoker built with 4 and the application, and cast to
     * VorlagenServiceController2.
     */
    val apiService by lazy { SwitchedInvoker(4, application).invoke() as VorlagenServiceController2 }

    var vorlageId: Long = 0
    var vorlageTitle: String? = null
    var vorlageCode: String? = null
    var geoLevelType: GeoLevelType = GeoLevelType.NATIONAL
    var geoLevelNummer: Int = 0
    var vorlagenType: VorlagenType = VorlagenType.ABSTIMMUNG
    var hasResult = false
    var loadingMessage: String? = null
    var isRefreshing = false
    var hasError = false
    var isLoadingErlaeuterungen = false

    val mutableLoadingState = MutableLiveData<LoadState>()
    /**
     * loadingState and loadState both expose this same LiveData: one read-only, one mutable.
     */
    val loadingState: LiveData<LoadState> = mutableLoadingState
    val loadState: MutableLiveData<LoadState> get() = mutableLoadingState

    /**
     * Starts as LOADING; updateState and resultState both return this same object.
     */
    val mutableUpdateState = NonNullMutableLiveData(LoadState.LOADING)
    val updateState: NonNullMutableLiveData<LoadState> = mutableUpdateState
    val resultState: NonNullMutableLiveData<LoadState> get() = mutableUpdateState

    val mutableVorlage = MutableLiveData<VorlageResponse>()
    val vorlage: LiveData<VorlageResponse> = mutableVorlage

    val mutableErlaeuterungen = MutableLiveData<ArrayList<KapitelResponse>>()
    val erlaeuterungen: LiveData<ArrayList<KapitelResponse>> = mutableErlaeuterungen

    val mutableKapitel = MutableLiveData<ArrayList<KapitelResponse>>()
    val kapitel: LiveData<ArrayList<KapitelResponse>> = mutableKapitel

    /**
     * These stay null until the first successful result load calls buildGebietMaps, and each later
     * load replaces them.
     */
    var kantoneById: Map<Int, ResultGebiet>? = null
    var bezirkeById: Map<Int, ResultGebiet>? = null
    var gemeindenById: Map<Int, ResultGebiet>? = null
    var bezirkToKanton: Map<Int, Int>? = null
    var gemeindeToKanton: Map<Int, Int>? = null

    // Kanton number of the given Bezirk, or -1 if it is unknown
    fun findKantonId(nummer: Int): Int {
        // Example: with bezirkToKanton = {101→1}, findKantonId(101) returns 1, while
        // findKantonId(999) or a null map returns -1.
        return if (bezirkToKanton?.containsKey(nummer) == true) bezirkToKanton?.get(nummer)
            ?: -1 else -1
    }

    fun hasDefaultColorScheme(): Boolean {
        // Returns true when no Vorlage or no resultat is loaded; otherwise it follows the result's
        // isDefaultFarbschema flag.
        return vorlage.value?.resultat == null || vorlage.value?.resultat?.isDefaultFarbschema!!
    }

    fun buildGebietMaps(response: VorlageResponse) {
        // The maps are built in locals and assigned to the fields only at the end, so readers
        // never see a half-filled set.
        val kantoneById = HashMap<Int, ResultGebiet>()
        val bezirkeById = HashMap<Int, ResultGebiet>()
        val gemeindenById = HashMap<Int, ResultGebiet>()
        val bezirkToKanton = HashMap<Int, Int>()
        val gemeindeToKanton = HashMap<Int, Int>()

        if (response.geoLevelType == GeoLevelType.NATIONAL ||
            response.geoLevelType == GeoLevelType.KANTONAL
        ) {
            // Every Bezirk and Gemeinde is keyed by its geoLevelnummer under its Kanton; if a
            // number appears twice, the later entry overwrites the earlier one.
            for (kanton in response.kantone.gebiete) {
                kantoneById[kanton.geoLevelnummer] = kanton
                for (bezirk in kanton.bezirke.gebiete) {
                    bezirkeById[bezirk.geoLevelnummer] = bezirk
                    bezirkToKanton[bezirk.geoLevelnummer] = kanton.geoLevelnummer
                }
                for (gemeinde in kanton.gemeinden.gebiete) {
                    gemeindenById[gemeinde.geoLevelnummer] = gemeinde
                    gemeindeToKanton[gemeinde.geoLevelnummer] = kanton.geoLevelnummer
                }
            }
        } else if (response.geoLevelType == GeoLevelType.GEMEINDE && response.gemeinden != null) {
            // At Gemeinde level only gemeindenById is filled, so both parent maps stay empty and
            // findKantonId returns -1. Any other level leaves all five maps empty.
            for (gemeinde in response.gemeinden!!.gebiete) {
                gemeindenById[gemeinde.geoLevelnummer] = gemeinde
            }
        }

        this.kantoneById = kantoneById
        this.bezirkeById = bezirkeById
        this.gemeindenById = gemeindenById
        this.bezirkToKanton = bezirkToKanton
        this.gemeindeToKanton = gemeindeToKanton
    }

    fun updateVorlageResult(vorlageId: Long, loadingState: LoadState) {
        // The caller's state is shown right away, before the request runs.
        mutableUpdateState.value = loadingState
        viewModelScope.launch {
            try {
                val refresh = loadingState.isRefreshing
                // The first argument is "no-cache" only when loadingState.isRefreshing is true,
                // and null otherwise.
                val response = apiService.service.getVorlageResult(
                    if (refresh) "no-cache" else null,
                    vorlageId.toString()
                )
                geoLevelNummer = response.geoLevelnummer
                // The maps are built before vorlage is posted, so observers that react to the new
                // Vorlage can already look up areas.
                buildGebietMaps(response)
                mutableVorlage.value = response
                mutableUpdateState.value = LoadState.RESULT
            } catch (e: Exception) {
                // HTTP 404 is reported as NO_RESULT instead of ERROR
                hasError = (e !is HttpException || e.code() != 404)
                if (hasError) {
                    mutableUpdateState.value = LoadState.ERROR
                    e.printStackTrace()
                } else {
                    mutableUpdateState.value = LoadState.NO_RESULT
                }
            }
        }
    }

    fun updateVorlageResultErlaeuterungen(vorlageId: Long) {
        // This uses the same update state as the result load, so running both at once makes them
        // overwrite each other's state.
        mutableUpdateState.value = LoadState.LOADING
        viewModelScope.launch {
            try {
                val response = repository.getResultErlaerungenForVorlage(vorlageId)
                geoLevelNummer = response.geoLevelnummer
                // Only the chapter list of the response, localized for the application context, is
                // published.
                mutableErlaeuterungen.value =
                    response.getLocalizedErlauterungenResponse(getApplication<Application>()).kapitel
                mutableUpdateState.value = LoadState.RESULT
            } catch (e: Exception) {
                mutableUpdateState.value = LoadState.ERROR
                e.printStackTrace()
            }
        }
    }

    fun loadVorlageResult(vorlageId: Long, loadingState: LoadState) = updateVorlageResult(vorlageId, loadingState)

    fun fetchData(vorlageId: Long) {
        // The work runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch { updateVorlageInformation(vorlageId) }
    }

    companion object {
        @JvmStatic
        fun loadErlaeuterungen(viewModel: VorlagenDetailViewModel, vorlageId: Long) =
            viewModel.updateVorlageResultErlaeuterungen(vorlageId)
    }
}
