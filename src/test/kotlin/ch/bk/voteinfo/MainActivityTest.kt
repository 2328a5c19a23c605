/*
 * Marks the onboarding as done, launches MainActivity with the backend rule in place, and checks
 * the tab bar's starting state. It then taps the archive tab and waits until the NavController has
 * moved there, so that it can check that the bar's selection follows.
 */
package ch.bk.voteinfo

import android.view.View
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.view.TabbarView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The launcher comes up with its tab bar; a tab opens its screen. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun startShowsTabBarAndTabsNavigate() {
        // This has to be set before the launch, because MainActivity reads it from
        // SharedPreferences when its home tab comes up.
        onboardingDone()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val tabbar = activity.findViewById<TabbarView>(R.id.bottom_navigation)
                assertEquals(4, tabbar.tabViews.size)
                assertEquals(View.VISIBLE, tabbar.visibility)
                assertEquals(R.id.startFragment, tabbar.selectedTabId)

                tabbar.tabViews[R.id.archivOverviewFragment]!!.performClick()
                // The click only starts navigation. waitUntil runs the main looper until the
                // destination changes, and only then is the bar's selection checked.
                waitUntil { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.archivOverviewFragment }
                assertEquals(R.id.archivOverviewFragment, tabbar.selectedTabId)
            }
        }
    }
}
