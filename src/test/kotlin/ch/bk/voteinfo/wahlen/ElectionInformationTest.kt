/*
 * Opens the first election row and picks three cantons in turn through the picker. After each pick
 * it checks the title, the tabs and which candidates the Compose content shows. Zürich has a
 * chapter tab plus the guide, Luzern has only the guide, and Bern's choice is also checked in the
 * stored preferences. Previous cantons' candidates must disappear after every switch.
 */
package ch.bk.voteinfo.wahlen

import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.noFavourites
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The information tab: the chosen canton's chapters (plus the guide tab); the canton picker switches canton. */
@RunWith(AppTestRunner::class)
class ElectionInformationTest {
    @get:Rule(order = 0)
    val backend = StandInBackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun showsChosenCantonsChaptersAndPickerSwitchesCanton() {
        onboardingDone()
        noFavourites()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openElectionRow(0)
            scenario.chooseCanton(compose, "Zürich")
            scenario.onActivity { activity ->
                assertEquals("Zürich", activity.findViewById<TextView>(R.id.titleView).text)
                val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
                // Compares the tab labels in order: the chapter tab first, the guide last.
                assertEquals(listOf("Listen und Kandidierende", "Wahlanleitung"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
            }
            compose.waitForText("Brunner Nico")

            // a canton without chapters (the stand-in explains none for Luzern): its page without them
            scenario.chooseCanton(compose, "Luzern")
            scenario.onActivity { activity ->
                assertEquals("Luzern", activity.findViewById<TextView>(R.id.titleView).text)
                val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
                // The tabs are rebuilt after the switch, so the test waits until only the guide is
                // left.
                waitUntil { tabs.tabCount == 1 }
                assertEquals("Wahlanleitung", tabs.getTabAt(0)!!.text)
            }
            // Zürich's candidate must vanish once the page has no chapter tab.
            compose.onAllNodesWithText("Brunner Nico").assertCountEquals(0)

            scenario.chooseCanton(compose, "Bern")
            scenario.onActivity { activity ->
                assertEquals("Bern", activity.findViewById<TextView>(R.id.titleView).text)
                val prefs = KantonFavoritenStorage.get(activity).preferences  // the choice is kept for the next election
                // The -1 default makes a missing key fail. The expected 2 matches Bern's cantonId
                // in MunicipalitySearchTest.
                assertEquals(2, prefs.getInt("KEY_WAHLEN_SELECTED_CANTON", -1))
            }
            compose.waitForText("Ammann Anna")
            // Bern's candidates replace Zürich's instead of being added to them.
            compose.onAllNodesWithText("Brunner Nico").assertCountEquals(0)
        }
    }
}
