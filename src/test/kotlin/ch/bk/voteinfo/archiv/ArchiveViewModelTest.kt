package ch.bk.voteinfo.archiv

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.screen.base.LoadState
import app.votes.viewmodel.ArchivSummary
import app.votes.viewmodel.ArchiveViewModel
import app.votes.viewmodel.updateArchivKommunalOverview
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.waitUntil
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The archive's view model as the archive screens drive it, against the stand-in backend. */
@RunWith(AppTestRunner::class)
class ArchiveViewModelTest {
    @get:Rule
    val backend = StandInBackendRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = ArchiveViewModel(app)

    @Test
    fun overviewPutsFavouriteCantonsFirstAndAreasWithoutArchiveLast() {
        // the storage keeps the context it was first given for the process's life: write through it, and undo after
        val favourites = KantonFavoritenStorage.get(app).preferences
        favourites.edit().putString("AreaInformationKantone", """[{"geoLevelnummer":22}]""").commit()
        try {
            viewModel.refreshArchivOverview(LoadState.LOADING, "")
            waitUntil { viewModel.overviewState.value == LoadState.RESULT && viewModel.archivOverview.value != null }
        } finally {
            favourites.edit().remove("AreaInformationKantone").commit()
        }
        val order = viewModel.archivOverview.value!!.gebiete.map { it.geoLevelNummer }
        // Waadt (favourite), Switzerland, then the cantons with an archive by short name (BE, TI, ZH), then the rest
        assertEquals(listOf(22, 0, 2, 21, 1), order.take(5))
        assertEquals(27, order.size)
    }

    @Test
    fun municipalitiesOfACantonSumTheirBallotsOrAreNotAvailable() {
        viewModel.viewModelScope.launch { viewModel.updateArchivKommunalOverview(LoadState.LOADING, "", 1) }
        waitUntil { viewModel.kommunalOverviewState.value == LoadState.RESULT }
        // Oberbach (9002): a ballot of 2025 and an election of 2023, the years spanning both entries
        assertEquals(
            mapOf(9001 to ArchivSummary(2, "2024-2026"), 9002 to ArchivSummary(2, "2023-2025"), 230 to ArchivSummary(64, "2023-2026")),
            viewModel.kommunalOverview.value,
        )

        viewModel.viewModelScope.launch { viewModel.updateArchivKommunalOverview(LoadState.LOADING, "", 22) }
        waitUntil { viewModel.kommunalOverviewState.value == LoadState.GEMEINDEN_NOT_AVAILABLE }
    }
}
