package app.votes.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.screen.base.LoadState
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favourites
import ch.bk.voteinfo.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The ballots of the home tab as the view model loads them: all of Switzerland's, the favourite areas' only. */
@RunWith(AppTestRunner::class)
class VorlagenViewModelTest {
    @get:Rule
    val backend = StandInBackendRule()

    @After
    fun noFavouritesLeft() = favourites(listOf(), listOf())

    @Test
    fun loadsTheNationalBallotsAndThoseOfTheFavouriteCantonsAndGemeinden() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        favourites(cantons = listOf(22), gemeinden = listOf(9001, 9003))
        val vm = VorlagenViewModel(app)

        vm.loadMeineVorlagen(LoadState.LOADING)
        vm.loadMeineGemeindeVorlagen(LoadState.LOADING)
        waitUntil { vm.vorlageSelection.value != null && vm.wahlSelection.value != null }

        assertEquals(LoadState.RESULT, vm.vorlagen.value)
        // federal days and Vaud's (not Zürich's nor Bern's), then the favourite Gemeinden's
        assertEquals(listOf(1004, 1005, 1002, 1003, 1001, 1105), vm.vorlageSelection.value!!.flatMap { g -> g.vorlagen.map { it.vorlagenId } })
        assertEquals(listOf(1201), vm.wahlSelection.value!!.flatMap { g -> g.vorlagen.map { it.vorlagenId } })
    }
}
