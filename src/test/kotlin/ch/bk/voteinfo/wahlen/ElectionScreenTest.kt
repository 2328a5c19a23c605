/*
 * Robolectric tests that launch MainActivity and drive the election screen through its real views
 * and navigation graph. Each test marks onboarding as done and clears the favourites before
 * launching, then opens an election row through openElectionRow and waits for the screen to
 * inflate. It then checks the toolbar title, the header subtitle, the tabs and which pager page is
 * shown. shownPage walks from the nav host through WahlenFragment to its one resumed child, which
 * stands for the tab whose content is visible. Every view lookup runs inside onActivity, and every
 * wait uses waitUntil, because loading and navigation finish later.
 */
package ch.bk.voteinfo.wahlen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.viewpager2.widget.ViewPager2
import app.brivivia.WahlenInformationFragment
import app.canton.map.ResultsFragment
import app.vote.overview.WahlClickAdapter
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.noFavourites
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.view.TabbarView
import ch.bk.voteinfo.waitUntil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The election screen: reached from the home list and from all ballots → Switzerland, titled by type and day. */
@RunWith(AppTestRunner::class)
class ElectionScreenTest {
    /**
     * Declared as a rule so JUnit applies it around each test method, before the activity is
     * launched.
     */
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * single throws when there is no WahlenFragment, more than one, or not exactly one resumed
     * page, and the !! throws while the nav host is absent, so this is only meaningful once
     * navigation has settled.
     */
    private fun FragmentActivity.shownPage() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.single { it is WahlenFragment }.childFragmentManager.fragments
        .single { it.isResumed }

    @Test
    fun homeElectionOpensTitledByTypeAndDateOnInformation() {
        // Both preconditions are set before launch so the activity starts past onboarding and
        // shows the home list without favourites.
        onboardingDone()
        noFavourites()
        // use closes the scenario when the block ends, even after a failed assertion.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openElectionRow(1)
            // onActivity runs the block on the main thread with the live activity.
            scenario.onActivity { activity ->
                waitUntil { activity.findViewById<TextView>(R.id.screen_title) != null }
                assertEquals("Ständeratswahlen", activity.findViewById<Toolbar>(R.id.screen_toolbar).title)
                assertEquals("Wahlen vom 25. Oktober 2026", activity.findViewById<TextView>(R.id.screen_title).text)
                val tabs = activity.findViewById<TabLayout>(R.id.screen_tabs)
                // Tab index 0 is Information and index 1 is Resultate; the second test relies on
                // this order when it expects index 1.
                assertEquals(listOf("Information", "Resultate"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
                // With no tab requested, the pager settles on the information page.
                waitUntil { activity.shownPage() is WahlenInformationFragment }
            }
        }
    }

    @Test
    fun allBallotsElectionOpensAndResultsTabOpensWhenAsked() {
        onboardingDone()
        noFavourites()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // the elections are loaded once for the activity (home tab); until then Switzerland's list shows its ballots
                waitUntil { activity.findViewById<android.view.View>(R.id.wahl_result_container) != null }
                // tabViews is keyed by destination id; the !! fails if the bottom bar has no tab
                // for all ballots.
                activity.findViewById<TabbarView>(R.id.bottom_navigation).tabViews[R.id.alleVorlagenFragment]!!.performClick()
                // Only rows the RecyclerView has laid out are children, so this returns null until
                // the list is filled and the Schweiz row is on screen.
                fun switzerland() = activity.findViewById<RecyclerView>(R.id.result_view).let { list ->
                    (0 until list.childCount).map { list.getChildAt(it) } }
                    .firstOrNull { it.findViewById<TextView>(R.id.textViewCantonName)?.text == "Schweiz" }
                // The click below would hit a null row without this wait.
                waitUntil { switzerland() != null }
                switzerland()!!.performClick()  // its elections
            }
            // openElectionRow waits for the rows of the list that opened on its own.
            scenario.openElectionRow(0)
            scenario.onActivity { activity ->
                waitUntil { activity.findViewById<Toolbar>(R.id.screen_toolbar) != null }
                assertEquals("Nationalratswahlen", activity.findViewById<Toolbar>(R.id.screen_toolbar).title)
                // The toolbar's first ImageButton child is the navigation button, the only image
                // button it holds here.
                val toolbar = activity.findViewById<Toolbar>(R.id.screen_toolbar)
                (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()  // back
                val nav = activity.findNavController(R.id.nav_host_fragment)
                // Back must land on the per-location host before its primary navigation fragment
                // can serve as the click adapter's host.
                waitUntil { nav.currentDestination?.id == R.id.vorlagenForLocationHostFragment }
                // the rows' listener, as a row of an election with further rounds calls it
                val elections = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                    .primaryNavigationFragment!!
                // Called directly with its last argument true, the path the test expects to open
                // on the results tab rather than on information.
                WahlClickAdapter(elections).onWahlResultClicked(501, WahlTyp.NATIONALRAT, "20261025", true)
                // Both conditions are needed: shownPage throws before the pager exists.
                waitUntil { activity.findViewById<ViewPager2>(R.id.screen_pager) != null && activity.shownPage() is ResultsFragment }
                // Index 1 is the Resultate tab.
                assertEquals(1, activity.findViewById<TabLayout>(R.id.screen_tabs).selectedTabPosition)
                assertTrue(activity.shownPage().isVisible)
            }
        }
    }

    @Test
    fun aScrolledScreenShowsOnlyTheToolbarsTitleInItsBar() {
        onboardingDone()
        noFavourites()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openElectionRow(0)
            scenario.onActivity { activity ->
                waitUntil { activity.findViewById<TextView>(R.id.screen_title) != null }
                val appBar = activity.findViewById<AppBarLayout>(R.id.app_bar)
                val header = activity.findViewById<CollapsingToolbarLayout>(R.id.screen_collapsing_toolbar)
                // Collapses without animation, the state scrolling the list would reach.
                appBar.setExpanded(false, false)  // where scrolling the list takes it
                // Advances the paused main looper's clock so the scrim's fade animation runs to
                // its end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))  // the scrim fades in
                // Drawing makes the header apply its scrim; createBitmap throws if the header has
                // not been laid out with a non-zero size.
                header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
                // the header's title and subtitle lie under a scrim of the bar's colour, drawn opaque
                assertEquals(255, header.contentScrim!!.alpha)
                // The cast fails if the app bar background is not a MaterialShapeDrawable, so the
                // colours are compared only for that case.
                assertEquals((appBar.background as MaterialShapeDrawable).fillColor!!.defaultColor, (header.contentScrim as ColorDrawable).color)
            }
        }
    }
}
