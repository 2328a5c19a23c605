/*
 * Holds the archive screen's data and load states as paired LiveData. The update extension
 * functions in this package write each MutableLiveData, and observers read the LiveData view of
 * the same object. The ArchiveServiceController is built lazily the first time those functions use
 * it. Each overview or Vorlagen list has its own LoadState stream.
 */
package app.votes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import voteinfo.api.ArchiveServiceController
import repository.CantonRepository
import ch.bk.voteinfo.model.archive.ArchivOverview
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import app.screen.base.LoadState

internal class ArchiveViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created only on the first repository.value access, so constructing the ViewModel does no
     * controller setup.
     */
    val repository: Lazy<ArchiveServiceController> = lazy {
        ArchiveServiceController.createArchiveServiceController(application)
    }

    val archivOverviewMutable = MutableLiveData<ArchivOverview>()
    val archivOverview: LiveData<ArchivOverview> = archivOverviewMutable

    /**
     * Keys are each area's geoLevelNummer, as filled by updateArchivKommunalOverview.
     */
    val kommunalOverviewMutable = MutableLiveData<HashMap<Int, ArchivSummary>>()
    val kommunalOverview: LiveData<HashMap<Int, ArchivSummary>> = kommunalOverviewMutable

    val kantonalVorlagenMutable = MutableLiveData<Vorlagen>()
    val kantonalVorlagen: LiveData<Vorlagen> = kantonalVorlagenMutable

    val kommunalVorlagenMutable = MutableLiveData<Vorlagen>()
    val kommunalVorlagen: LiveData<Vorlagen> = kommunalVorlagenMutable

    val overviewStateMutable = MutableLiveData<LoadState>()
    val overviewState: LiveData<LoadState> = overviewStateMutable

    val kantonalVorlagenStateMutable = MutableLiveData<LoadState>()
    val kantonalVorlagenState: LiveData<LoadState> = kantonalVorlagenStateMutable

    val kommunalOverviewStateMutable = MutableLiveData<LoadState>()
    @JvmField
    val kommunalOverviewState: LiveData<LoadState> = kommunalOverviewStateMutable

    val kommunalVorlagenStateMutable = MutableLiveData<LoadState>()
    val kommunalVorlagenState: LiveData<LoadState> = kommunalVorlagenStateMutable
    /**
     * Backed by the same MutableLiveData as kommunalVorlagenState, so both emit identical values.
     */
    @JvmField
    val vorlagenLadeResult: LiveData<LoadState> = kommunalVorlagenStateMutable

    @JvmField
    val assetRepository: CantonRepository = CantonRepository.getInstance(application.assets)

    /**
     * Runs updateArchivOverview in viewModelScope with filterText as its year argument, and the
     * coroutine is cancelled when the ViewModel is cleared.
     */
    fun refreshArchivOverview(state: LoadState, filterText: String) {
        viewModelScope.launch { updateArchivOverview(state, filterText) }
    }
}
