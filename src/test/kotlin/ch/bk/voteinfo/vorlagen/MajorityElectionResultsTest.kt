/*
 * Checks a majority election's result screen, whose result content is Compose while the tab bar
 * and title are Android Views. The Compose rule only queries semantics, because ActivityScenario
 * launches the activity. Each check is a boolean poll through waitUntil rather than a Compose
 * assertion. A second test checks the seat text of an overall result directly, without any screen.
 */
package ch.bk.voteinfo.vorlagen

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.model.majorzwahl.ResultatOverallMajorzwahl
import ch.bk.voteinfo.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A majority election's result tab: the overall result with the elected, then the areas, each opening its result. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MajorityElectionResultsTest {
    @get:Rule
    val backend = StandInBackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Returns at once instead of waiting; each text needs at least one matching semantics node.
     */
    private fun shown(vararg texts: String) = texts.all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun overallResultThenTheResultOfAnArea() {
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(2101)).use { scenario ->
            waitUntil { shown("Gesamtresultat", "Andrea Keller", "148,210", "Gewählt", "Marco Bühler", "97,340", "Absolutes Mehr") }

            // "Gebiete" is a View tab, so it is tapped through the View tree rather than through
            // Compose.
            scenario.onActivity { activity -> tap(activity.window.decorView, "Gebiete") }
            waitUntil { shown("Seewil", "Oberbach", "Riedikon") }
            // The area row is Compose, so it is clicked through its semantics node.
            compose.onNodeWithText("Seewil").performClick()
            waitUntil { shown("Andrea Keller", "1,778", "Marco Bühler", "1,168") }
            // The screen title is a View showing the chosen area's name.
            scenario.onActivity { activity -> check(activity.findViewById<TextView>(R.id.screen_title).text == "Seewil") }
        }
    }

    @Test
    fun aCountedResultWithoutTheNumberElectedStillTellsTheSeats() {
        // 2 is the only number passed to the constructor, and it is the number the seat text
        // names.
        val overall = ResultatOverallMajorzwahl(true, null, null, false, emptyList(), emptyList(), 2, null)
        assertEquals("2 Sitze zu vergeben", overall.overviewSitzeString(ApplicationProvider.getApplicationContext()))
    }
}
