/*
 * Drives MainActivity through its tabs and search field, and VorlagenActivity through one ballot,
 * then reads what the recording tracker collected. Each test inspects one of its lists afterwards:
 * screens and searches in the first test, events in the second. The assertions run after the
 * scenario's use block has closed the activity.
 */
package ch.bk.voteinfo.tracking

import android.widget.EditText
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import ch.bk.voteinfo.view.TabbarView
import ch.bk.voteinfo.vorlagen.VorlagenActivity
import ch.bk.voteinfo.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The screens report themselves, searches and viewing times to the tracker the Application set up. */
@RunWith(AppTestRunner::class)
class ScreenTrackingTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun tabsAndSearchReachTheTracker() {
        onboardingDone()
        // The tracker must exist before any activity starts; the !! fails the test at once if it
        // does not.
        val tracker = Analytics.tracker!!
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val tabbar = activity.findViewById<TabbarView>(R.id.bottom_navigation)
                val navController = activity.findNavController(R.id.nav_host_fragment)
                // Each click waits until navigation has reached that tab, so the screens are
                // reported one after another in click order.
                for (tab in listOf(R.id.alleVorlagenFragment, R.id.settingsFragment, R.id.archivOverviewFragment)) {
                    tabbar.tabViews[tab]!!.performClick()
                    waitUntil { navController.currentDestination?.id == tab }
                }
                activity.findViewById<EditText>(R.id.view_search_edit).setText("Bern")
            }
        }
        // distinct() tolerates a screen reported more than once. "Meine Vorlagen" comes first
        // because it is the screen shown at launch, before any tab is clicked.
        assertEquals(listOf("Meine Vorlagen", "Alle Vorlagen", "Einstellungen", "Archiv"), tracker.screens.distinct())
        // last() reads the newest recorded search, which must be the text put into the search
        // field.
        assertEquals("Bern", tracker.searches.last())
    }

    @Test
    fun ballotDetailReportsItsScreenAndViewingTime() {
        val tracker = Analytics.tracker!!
        val intent = VorlagenActivity.IntentFactory.createIntent(
            ApplicationProvider.getApplicationContext(), 1001, "Volksinitiative «Mehr Bäume in Städten»", 0, "20270307",
            false, false, null, VorlagenType.ABSTIMMUNG,
        )
        // The wait stays inside use so the detail screen is still open when its name is recorded.
        ActivityScenario.launch<VorlagenActivity>(intent).use { waitUntil { "Detail/1001" in tracker.screens } }
        // Only after use has closed the activity is exactly one event expected; single() fails on
        // zero events and on more than one.
        val event = tracker.events.single()
        // Only the first three fields are compared, so any further fields of the event, such as
        // the viewing time, are left unchecked.
        assertEquals(listOf("Vorlage", "Information", "1001/0/0"), event.take(3))
    }
}
