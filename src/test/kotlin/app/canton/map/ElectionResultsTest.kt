package app.canton.map

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.results.ui.WahlResultDetailsListFragment
import app.results.ui.WahlResultDetailsListViewModel
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.wahlen.all
import ch.bk.voteinfo.waitUntil
import com.google.android.material.tabs.TabLayout
import filter.ResultTypeFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An election's results as the user reaches them: home tab, an election, its results tab (Switzerland and cantons),
 * a party or canton opening the candidate results, and the filter sheet over them; against the stand-in backend.
 */
@RunWith(AppTestRunner::class)
class ElectionResultsTest {
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * An empty rule starts no activity of its own: each test launches its scenario through
     * openResults, and the rule finds its Compose hierarchy.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val NATIONALRAT = "Nationalratswahlen"

    /**
     * Walks the view tree depth-first and collects every TextView whose whole text equals the
     * given text; partial matches are not found.
     */
    private fun texts(v: View, text: String): List<View> =
        (if (v is TextView && v.text.toString() == text) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it), text) } else emptyList())

    /** Home tab, the election titled [election] (its row), its results tab; [cantons] switches to the cantons tab. */
    private fun openResults(election: String, cantons: Boolean = false): ActivityScenario<MainActivity> {
        // Marks onboarding as done, so the launch shows the main screen instead of the onboarding.
        onboardingDone()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            waitUntil { texts(root, election).isNotEmpty() }
            // The matching TextView itself is usually not clickable, so the walk climbs parents to
            // the first one with a click listener; first throws if no ancestor has one.
            generateSequence(texts(root, election)[0]) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            waitUntil { activity.findViewById<TabLayout>(R.id.screen_tabs) != null }
            // Tab 1 of the screen tabs is the results tab; the inner tabs, found next, are 0
            // Switzerland and 1 cantons.
            activity.findViewById<TabLayout>(R.id.screen_tabs).getTabAt(1)!!.select()
            waitUntil { activity.findViewById<TabLayout>(R.id.tabs) != null }
            if (cantons) activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        }
        // Callers close the scenario with use, which also ends the activity between tests.
        return scenario
    }

    /**
     * Polls for up to 10 s and throws a timeout if no node with exactly this text appears.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * All texts must be on the same clickable node, for example a row holding a name, a seat count
     * and a change. reduce throws when no text is given.
     */
    private fun node(vararg texts: String): SemanticsNodeInteraction =
        compose.onNode(texts.map { hasText(it) }.reduce { a, b -> a and b } and hasClickAction())

    private fun chip(text: String) = compose.onNode(hasText(text) and isToggleable())

    /**
     * A count of nodes rather than an existence check, so the assertions can demand exactly one
     * occurrence or none.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** The stand-in's Zürich candidates that the candidate list holds (scrolled to, one by one). */
    private fun candidates() = listOf("Gerber Katrin", "Nussbaum Luca", "Mirjam", "Nico", "Olivia", "Meier Reto").filter { name ->
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name, substring = true)) }.isSuccess
    }

    @Test
    fun switzerlandTabShowsTheSeatAllocationOfAProportionalElection() {
        openResults(NATIONALRAT).use {
            waitFor("Sitzverteilung")
            assertEquals(1, shown("200 von 200 Sitzen vergeben"))
            assertEquals(1, shown("Wahlbeteiligung 46.4 % (letzte Wahl 45.1 %)"))
            // performScrollTo fails when no such node exists, so these lines also assert that each
            // party row carries its seats and change.
            node("Grüne Zukunft", "28 Sitze", "+3").performScrollTo()
            node("Landpartei", "22 Sitze", "-4").performScrollTo()
        }
    }

    @Test
    fun majorityElectionShowsCountedCantonsThenElectedCandidatesAndFurtherRounds() {
        // A process-wide static: it must be reset in finally, or the following tests would load
        // interim results too.
        ResultTypeFilter.selectedTyp = WahlResultatTyp.ZWISCHEN_WAHLGAENGEN  // interim results, as the settings pick them
        try {
            openResults("Ständeratswahlen").use { scenario ->
                waitFor("44 von 46 Sitzen vergeben")
                assertEquals(1, shown("Ausgezählte Kantone: 25 / 26"))
                // Switches to the cantons tab.
                scenario.onActivity { it.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select() }
                waitFor("Weitere Kantone")
                node("Zürich", "2 Sitze", "Noch kein Sitz besetzt, ein weiterer Wahlgang folgt").assertExists()
                node("Bern", "Gerber Katrin", "Nussbaum Luca").assertExists()
                // This candidate name must appear nowhere on the cantons tab.
                assertEquals(0, shown("Egli Mirjam"))
            }
        } finally {
            ResultTypeFilter.selectedTyp = null
        }
    }

    @Test
    fun cantonsTabListsFavouriteCantonsFirstWithTheirPartyBars() {
        val favourites = KantonFavoritenStorage.get(ApplicationProvider.getApplicationContext()).preferences
        // Stores canton 2 as the only favourite in the JSON shape the storage reads. commit writes
        // synchronously, so the value is there before the activity starts.
        favourites.edit().putString("AreaInformationKantone", "[{\"geoLevelnummer\":2}]").commit()
        try {
            openResults(NATIONALRAT, cantons = true).use {
                waitFor("Meine Kantone")
                // Compares top edges in the root: the favourite must sit above Zürich, which is
                // listed under the further cantons.
                val bern = node("Bern", "24 Sitze").fetchSemanticsNode().boundsInRoot.top
                val zuerich = node("Zürich", "38 Sitze", "Bürgerliche Volkspartei", "11").fetchSemanticsNode().boundsInRoot.top
                assertTrue(bern < zuerich)
                assertEquals(1, shown("Weitere Kantone"))
            }
        } finally {
            favourites.edit().clear().commit()
        }
    }

    @Test
    fun aPartyOpensItsCandidates() {
        openResults(NATIONALRAT).use {
            waitFor("Sitzverteilung")
            // The row is scrolled into view first, because a click on an off-screen node may not
            // reach it.
            node("Soziale Allianz", "41 Sitze").performScrollTo().performClick()
            waitFor("Resultate Soziale Allianz")
            waitFor("Nussbaum Luca")
            // Of the probed names, only the one candidate of this party is in its list.
            assertEquals(listOf("Nussbaum Luca"), candidates())
        }
    }

    @Test
    fun aCantonOpensItsCandidates() {
        openResults(NATIONALRAT, cantons = true).use {
            waitFor("Zürich")
            node("Zürich", "38 Sitze").performClick()
            waitFor("Resultate Kanton Zürich")
            waitFor("Gerber Katrin")
            // read until all five are found: read once right after the first showed, a full run found only that one
            compose.waitUntil(10_000) { candidates() == listOf("Gerber Katrin", "Nussbaum Luca", "Mirjam", "Nico", "Olivia") }
        }
    }

    @Test
    fun filterSheetNarrowsTheCandidatesAndCountsThem() {
        openResults(NATIONALRAT).use {
            waitFor("Sitzverteilung")
            // The total seats row opens the candidate results for all of Switzerland.
            node("Sitze", "200 Sitze").performScrollTo().performClick()
            waitFor("Resultate Schweiz")
            filterButton().performClick()
            waitFor("5 Resultate anzeigen")

            // Each expect waits for the sheet's apply button to show this count, which is how the
            // filtered candidates are counted.
            fun expect(count: Int) = waitFor("$count Resultate anzeigen")
            compose.onNode(hasSetTextAction()).performTextInput("gerber")
            expect(1)
            compose.onNode(hasSetTextAction()).performTextReplacement("")
            expect(5)
            // With the all-parties chip on, a click deselects every party, so nothing is left (0).
            chip("Alle Parteien").performClick()
            expect(0)
            // One party brings back its one candidate; after that, all parties plus men only gives
            // 3.
            chip("Soziale Allianz").performScrollTo().performClick()
            expect(1)
            chip("Alle Parteien").performScrollTo().performClick()
            chip("Männer").performScrollTo().performClick()
            expect(3)
            // Not-elected on and elected off leaves no man (0); dropping the men filter then
            // leaves one not-elected candidate.
            chip("Nicht Gewählte").performScrollTo().performClick()
            chip("Gewählte").performScrollTo().performClick()
            expect(0)
            chip("Männer").performScrollTo().performClick()
            expect(1)
            node("Zurücksetzen").performClick()
            expect(5)
            // All five candidates are in ZH: deselecting it gives 0, and selecting it again gives
            // 5.
            chip("ZH").performScrollTo().performClick()
            expect(0)
            chip("ZH").performClick()
            expect(5)
            // Sets the year range through the sliders' SetProgress action; only 3 candidates are
            // born between 1960 and 1970.
            compose.onAllNodesWithContentDescription("Bereichsstart")[0]
                .performSemanticsAction(SemanticsActions.SetProgress) { it(1960f) }
            compose.onAllNodesWithContentDescription("Bereichsende")[0]
                .performSemanticsAction(SemanticsActions.SetProgress) { it(1970f) }
            expect(3)
            node("3 Resultate anzeigen").performClick()
            // Applying closes the sheet, and the chosen year range then shows as a summary text.
            compose.waitUntil(10_000) { shown("3 Resultate anzeigen") == 0 }
            waitFor("Jahrgänge 1960-1970")
            assertEquals(1, shown("Jahrgänge 1960-1970"))
            // the candidates the list is given, from the list the sheet counted: read on the screen, the list kept the
            // unfiltered candidates in some runs (on CI, and here on a freshly started machine) for 10 s
            it.onActivity { activity ->
                val list = activity.supportFragmentManager.all().single { it is WahlResultDetailsListFragment }
                // Reads the candidate list fragment's own view model instance to check the
                // filtered names directly.
                val model = ViewModelProvider(list)[WahlResultDetailsListViewModel::class.java]
                waitUntil { model.rangeFilteredCandidates.value.map { it.name } == listOf("Egli Mirjam", "Lüthi Nico", "Cattaneo Olivia") }
            }
        }
    }

    /** The candidate list's filter button: the lowest button without text (the other is "back"). */
    private fun filterButton(): SemanticsNodeInteraction {
        // Matches nodes with the Button role and no text of their own, that is icon-only buttons.
        val iconButton = SemanticsMatcher("icon button") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.Text) == null
        }
        // Picks the lowest of them on screen; maxBy throws if there is none.
        val fab = compose.onAllNodes(iconButton).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
        // Matches by semantics node id, so the interaction targets exactly that node.
        return compose.onNode(SemanticsMatcher("filter button") { it.id == fab.id })
    }
}
