/*
 * Builds the candidate list's view model directly on hand-made results and drives the filter
 * through its public functions. Each test opens a view model, then changes filters and waits with
 * waitUntil until the filtered flow shows the expected names. The opened view models are kept, so
 * their scopes can be cancelled after each test. Favourites preferences set by a test are cleared
 * again in finally.
 */
package app.results.ui

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.model.wahlen.Gender
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.model.wahlen.result.PersonResultResponse
import ch.bk.voteinfo.model.wahlen.result.PersonenWahlStatus
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatKantoneResponse
import ch.bk.voteinfo.model.wahlen.result.WahlgangStatus
import ch.bk.voteinfo.waitUntil
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The rules of the candidate results filter, through the view model functions the filter sheet calls (the Set* and
 * ToggleAll* reducers) and the first filter the list opens with (SetWahlResultData).
 */
@RunWith(AppTestRunner::class)
class CandidateFilterRulesTest {
    /**
     * Three parties, numbered 1 to 3 in two fields, labelled P1 to P3.
     */
    private val parteien = (1..3).map { ParteiMetadatenResponse("#000000", it, it, listOf(LocalizedString("de", "P$it"))) }

    /**
     * By default a candidate is an elected woman born in 1970 with 100 votes and no projection.
     * The last name is always "N", so names read "N <first name>".
     */
    private fun person(
        name: String, kanton: Int, partei: Int = 1, jahrgang: Int? = 1970, gender: Gender = Gender.W, stimmen: Int = 100,
        status: PersonenWahlStatus = PersonenWahlStatus.GEWAEHLT, hochrechnung: Boolean = false, beruf: String? = null,
    ) = PersonResultResponse(false, name, "N", jahrgang, null, gender, beruf, partei, stimmen, kanton, 1f, hochrechnung, status)

    /**
     * A canton with geo level number nr, named K<nr>, with 2 seats and a finished round.
     */
    private fun kanton(nr: Int, status: WahlKantonResultat, vararg personen: PersonResultResponse) =
        WahlenResultatKantoneResponse(nr, "K$nr", status, emptyList(), null, 40.0, 38.0, personen.toList(), 2, WahlgangStatus.END, null)

    /**
     * Canton 1 is counted and has three candidates: one with a profession, one man, and one not
     * elected without a birth year. Canton 2 is counted and has one man. Canton 3 is projected
     * only, and canton 4 has no results.
     */
    private val nationalrat = listOf(
        kanton(1, WahlKantonResultat.AUSGEZAEHLT,
            person("Anna", 1, partei = 1, jahrgang = 1960, stimmen = 500, beruf = "Lehrerin"),
            person("Beat", 1, partei = 2, jahrgang = 1980, gender = Gender.M, stimmen = 700),
            person("Cora", 1, partei = 3, jahrgang = null, stimmen = 300, status = PersonenWahlStatus.NICHT_GEWAEHLT)),
        kanton(2, WahlKantonResultat.AUSGEZAEHLT, person("Dario", 2, partei = 2, gender = Gender.M, stimmen = 900)),
        kanton(3, WahlKantonResultat.HOCHRECHNUNG, person("Ella", 3, partei = 1, stimmen = 800, hochrechnung = true)),
        kanton(4, WahlKantonResultat.KEINE),
    )

    private val opened = mutableListOf<WahlResultDetailsListViewModel>()

    /**
     * Cancels each scope, ending the collectors launched in open so they do not outlive the test.
     */
    @After
    fun close() = opened.forEach { it.viewModelScope.cancel() }

    /** A list's view model opened from Switzerland (or from [canton]) over [kantone], its results collected. */
    private fun open(
        kantone: List<WahlenResultatKantoneResponse> = nationalrat, typ: WahlTyp = WahlTyp.NATIONALRAT, canton: Int? = null,
    ): WahlResultDetailsListViewModel {
        val vm = WahlResultDetailsListViewModel(ApplicationProvider.getApplicationContext<Application>())
        opened += vm
        // A collector starts before loading, so the candidate flow is subscribed while the test
        // polls its value.
        vm.viewModelScope.launch { vm.rangeFilteredCandidates.collect {} }
        // The first argument is true when the list is opened from Switzerland; a canton number
        // marks it as opened from that canton.
        vm.loadResults(canton == null, WahlResultData(typ, 2026, parteien, kantone, 45.0, 44.0), cantonGeoLevelNumber = canton)
        // Loading is asynchronous; filled party metadata shows the filter has its starting state.
        waitUntil { vm.filterFlow.value.parteiMetadata.isNotEmpty() }
        return vm
    }

    private fun WahlResultDetailsListViewModel.shows(vararg names: String) {
        val expected = names.map { "N $it" }
        waitUntil { rangeFilteredCandidates.value.map { it.name } == expected }
    }

    @Test
    fun searchMatchesAnyWordInFirstNameLastNameOrProfessionIgnoringCase() {
        val vm = open()
        // Each word may match first name, last name or profession in any case: "lehrer" finds the
        // teacher through "Lehrerin".
        vm.setSearchText("dario LEHRER")
        vm.shows("Anna", "Dario")
        // The trailing space adds no match-all empty word.
        vm.setSearchText("dario ")
        vm.shows("Dario")
        // "n" matches everyone's last name "N", so only the default elected, counted candidates
        // remain.
        vm.setSearchText("n")
        vm.shows("Beat", "Anna", "Dario")
        vm.setSearchText("zora")
        vm.shows()
    }

    @Test
    fun electedNotElectedAndProjectionsEachAddTheirCandidates() {
        val vm = open()
        // By default only elected candidates of counted cantons show, ordered by canton and then
        // by votes (700 before 500).
        vm.shows("Beat", "Anna", "Dario")
        vm.setNichtGewaehlteSelected(true)
        vm.shows("Beat", "Anna", "Cora", "Dario")
        vm.setGewaehlteSelected(false)
        vm.shows("Cora")
        vm.setGewaehlteSelected(true)
        vm.setShowHochrechnungen(true)
        vm.shows("Beat", "Anna", "Cora", "Dario", "Ella")
    }

    @Test
    fun birthYearsRoundToWholeYearsAndKeepCandidatesWithoutOne() {
        val vm = open()
        vm.setNichtGewaehlteSelected(true)
        // Bounds round to 1960..1970: the 1980 candidate drops out, and the one without a year
        // stays.
        vm.setJahrgangFilter(1959.6f, 1970.4f)
        vm.shows("Anna", "Cora", "Dario")
        assertEquals(1960..1970, vm.filterFlow.value.let { it.minJahrgang..it.maxJahrgang })
    }

    @Test
    fun partiesAndCantonsToggleOneByOneOrAllAtOnceWhereAllCantonsAreTheCountedOnes() {
        val vm = open()
        vm.toggleAllSelectedParteien(false)
        vm.shows()
        vm.toggleSelectedPartei(2)
        vm.shows("Beat", "Dario")
        vm.toggleAllSelectedParteien(true)
        vm.toggleSelectedCanton(1)
        vm.shows("Dario")
        vm.toggleAllSelectedCantons(false)
        vm.shows()
        vm.setShowHochrechnungen(true)
        vm.toggleAllSelectedCantons(true)
        vm.shows("Beat", "Anna", "Dario")
        // Selecting all cantons means the counted ones, 1 and 2: the projected canton stays out
        // even with projections on.
        waitUntil { vm.filterFlow.value.selectedCantonGeoLevelNumbers == listOf(1, 2) }
    }

    @Test
    fun theListOpensWithWhatItsStartPointNeeds() {
        val fromSwitzerland = open()
        // Opened from Switzerland, every canton with results is selected (1, 2, 3), while canton 4
        // without results is not.
        assertEquals(listOf(1, 2, 3), fromSwitzerland.filterFlow.value.selectedCantonGeoLevelNumbers)
        assertTrue(fromSwitzerland.filterFlow.value.isAllSelected())

        // Opened from a projected canton, projections are switched on so that canton's candidate
        // shows.
        val projectedCanton = open(canton = 3)
        projectedCanton.shows("Ella")
        assertTrue(projectedCanton.filterFlow.value.showHochrechnungen)

        val staenderat = listOf(kanton(1, WahlKantonResultat.AUSGEZAEHLT,
            person("Anna", 1), person("Beat", 1, stimmen = 50, status = PersonenWahlStatus.NICHT_GEWAEHLT)))
        // Council of States: opened from a canton it also lists the not-elected candidate, but
        // from Switzerland only the elected.
        open(staenderat, WahlTyp.STAENDERAT, canton = 1).shows("Anna", "Beat")
        open(staenderat, WahlTyp.STAENDERAT).shows("Anna")
    }

    @Test
    fun favouriteCantonsComeFirstThenCantonOrderThenVotes() {
        val favourites = KantonFavoritenStorage.get(ApplicationProvider.getApplicationContext()).preferences
        favourites.edit().putString("AreaInformationKantone", "[{\"geoLevelnummer\":2}]").commit()
        try {
            // Favourite canton 2 comes first, then cantons in order, and within one canton by
            // votes (700 before 500).
            open().shows("Dario", "Beat", "Anna")
        } finally {
            favourites.edit().clear().commit()
        }
    }

    @Test
    fun resetBringsBackEveryCandidateTheListStartedWith() {
        val vm = open()
        vm.setSearchText("anna")
        vm.toggleGender(Gender.W)
        vm.setJahrgangFilter(1990f, 2000f)
        vm.setNichtGewaehlteSelected(true)
        vm.toggleSelectedCanton(2)
        vm.shows()
        // Reset undoes search, gender, years, status and cantons, bringing back the starting three
        // candidates.
        vm.resetFilters()
        vm.shows("Beat", "Anna", "Dario")
        waitUntil { vm.filterFlow.value.isAllSelected() }
    }
}
