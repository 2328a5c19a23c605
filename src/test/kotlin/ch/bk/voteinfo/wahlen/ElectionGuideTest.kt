/*
 * Opens the second election row, picks Bern, selects the last tab of the information screen and
 * checks the guide texts through visibleTexts. A French heading must not appear, so the guide is
 * shown only in the app's language. The backend rule runs outside the Compose rule so the data is
 * served before the screen is queried.
 */
package ch.bk.voteinfo.wahlen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.noFavourites
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.visibleTexts
import ch.bk.voteinfo.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The last information tab is the election guide of the chosen canton, in the app's language. */
@RunWith(AppTestRunner::class)
class ElectionGuideTest {
    @get:Rule(order = 0)
    val backend = StandInBackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun guideTabShowsCantonsGuide() {
        onboardingDone()
        noFavourites()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openElectionRow(1)
            scenario.chooseCanton(compose, "Bern")
            scenario.onActivity { activity ->
                val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
                // The last tab is reached through tabCount because the number of chapter tabs
                // depends on the canton; Luzern has none in ElectionInformationTest.
                tabs.getTabAt(tabs.tabCount - 1)!!.select()
                val guide = listOf("So wählen Sie", "1. Wahlzettel ausfüllen", "3. Couvert rechtzeitig abgeben")
                // containsAll ignores order and any other texts, so only the three guide lines
                // must be present.
                waitUntil { visibleTexts(activity.window.decorView).containsAll(guide) }
                // The French title of the same guide must be absent.
                assertTrue("Comment voter" !in visibleTexts(activity.window.decorView))
            }
        }
    }
}
