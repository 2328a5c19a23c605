/*
 * Drives the all-ballots tab of MainActivity through the shared list helpers. openTab taps the tab
 * bar and waits for the area list, page waits for the location host and then for one of its child
 * pages, and tapRow, rowTexts and waitForRow read and tap rows as a user would. Each test sets the
 * onboarding flag and the favourites before the launch. The @After clears the favourites, because
 * their storages live for the whole process. The names, counts, ids and dates asserted all come
 * from the backend rule's data.
 */
package ch.bk.voteinfo.allevorlagen

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.viewpager.widget.ViewPager
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.currentScreen
import ch.bk.voteinfo.favourites
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.navController
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.rowTexts
import ch.bk.voteinfo.tapRow
import ch.bk.voteinfo.view.TabbarView
import ch.bk.voteinfo.vorlagen.VorlagenActivity
import ch.bk.voteinfo.waitForRow
import ch.bk.voteinfo.waitUntil
import app.screen.base.BaseScreenFragment
import app.vote.overview.GemeindeListFragment
import app.vote.overview.VorlagenForCantonFragment
import ch.bk.voteinfo.vorlagen.information.NoVorlagenFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The all-ballots tab: Switzerland and the cantons, a canton's ballots and Gemeinden, a Gemeinde's ballots. */
@RunWith(AppTestRunner::class)
class AllBallotsTabTest {
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * JUnit runs this after every test, failing ones too, so the next test's canton order isn't
     * shaped by this test's favourites.
     */
    @After
    fun noFavouritesLeft() = favourites(listOf(), listOf())

    private companion object {
        // Serves both to wait for Zürich's ballot page to load and to pick the ballot to tap.
        const val MUSIKSCHULEN = "Kantonales Gesetz über die Musikschulen"  // Zürich's ballot
    }

    private fun openTab(activity: MainActivity): RecyclerView {
        activity.findViewById<TabbarView>(R.id.bottom_navigation).tabViews[R.id.alleVorlagenFragment]!!.performClick()
        // The tab click only starts navigation, so the screen can't be cast to
        // AlleVorlagenFragment until the NavHost shows it.
        waitUntil { currentScreen(activity) is AlleVorlagenFragment }
        val list = (currentScreen(activity) as AlleVorlagenFragment).recyclerView!!
        // Waiting for a canton row means the loaded list is there before callers read or tap its
        // rows.
        waitForRow(list, "Jura")
        return list
    }

    /** The list of the page of the location host of type [T], once it shows [text]. */
    private inline fun <reified T : BaseScreenFragment> page(activity: MainActivity, text: String): RecyclerView {
        // The host appears first after navigation and its child pages are made later, so the wait
        // has two steps.
        waitUntil { currentScreen(activity) is VorlagenForLocationHostFragment }
        val host = currentScreen(activity)
        // A page is usable only once its recyclerView exists. single() then fails if the host
        // holds more than one page of type T.
        waitUntil { host.childFragmentManager.fragments.any { it is T && it.recyclerView != null } }
        val list = host.childFragmentManager.fragments.filterIsInstance<T>().single().recyclerView!!
        waitForRow(list, text)
        return list
    }

    @Test
    fun listsSwitzerlandAndTheCantonsWithTheirCounts() {
        onboardingDone()
        // Sets exactly one favourite canton, so the order of the canton rows below tests the
        // favourite-first rule.
        favourites(listOf(2), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val rows = rowTexts(openTab(activity)).filter { it.isNotEmpty() }
                assertEquals(listOf("Schweiz"), rows[0])
                // The counts use the singular for one ("1 Gemeindevorlage", "1 kantonale Vorlage")
                // and the plural otherwise; this row and rows 3 to 6 check both forms.
                assertEquals(listOf("CH", "Schweiz", "5 eidgenössische Vorlagen", "2 Wahlen"), rows[1])
                // the cantons: those with ballots first, the favourite first among them
                assertEquals(listOf("Kantone"), rows[2])
                assertEquals(listOf("BE", "Bern", "3 kantonale Vorlagen", "1 Gemeindevorlage"), rows[3])
                assertEquals(listOf("ZH", "Zürich", "2 kantonale Vorlagen", "2 Gemeindevorlagen"), rows[4])
                assertEquals(listOf("LU", "Luzern", "2 kantonale Vorlagen", "1 Gemeindevorlage"), rows[5])
                assertEquals(listOf("VD", "Waadt", "1 kantonale Vorlage", "1 Gemeindevorlage"), rows[6])
                // A canton without ballots still gets a row, at the end, showing "Keine Vorlagen"
                // in place of counts.
                assertEquals(listOf("UR", "Uri", "Keine Vorlagen"), rows[7])
            }
        }
    }

    @Test
    fun aCantonShowsItsVotingDaysWithTheirBallotsInTwoTabs() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                tapRow(openTab(activity), "Zürich")
                // These are the arguments of the back-stack entry the tap pushed: this canton has
                // ballots and no elections.
                val args = navController(activity).currentBackStackEntry!!.arguments!!
                assertEquals(1, args.getInt("ARG_GEO_LEVEL_NUMMER"))
                assertEquals(1, args.getInt("ARG_GEO_LEVEL_LEVEL"))
                assertTrue(args.getBoolean("ARG_VORLAGEN_AVAILABLE"))
                assertFalse(args.getBoolean("ARG_WAHLEN_AVAILABLE"))
                val list = page<VorlagenForCantonFragment>(activity, MUSIKSCHULEN)
                // The toolbar and the tabs belong to the host's view, not to the page whose list
                // page returned.
                val host = currentScreen(activity).requireView()
                assertEquals("Zürich", host.findViewById<Toolbar>(R.id.abstimmungen).title)
                val tabs = host.findViewById<TabLayout>(R.id.tabLayout)
                assertEquals(listOf("Vorlagen", "Gemeinden"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
                // Flattening gives one list of texts in the order a user sees them while
                // scrolling, so indexOf can check that each voting day comes before its ballot.
                val texts = rowTexts(list).flatten()
                assertTrue(texts.indexOf("29. November 2026") < texts.indexOf("Ersatzwahl eines Mitglieds des Regierungsrates"))
                assertTrue(texts.indexOf("27. September 2026") < texts.indexOf(MUSIKSCHULEN))

                tapRow(list, MUSIKSCHULEN)
                // Opening a ballot starts VorlagenActivity instead of navigating, so the intent is
                // read from the shadow's started-activity queue. The id extra must be the tapped
                // ballot's.
                val intent = shadowOf(activity).nextStartedActivity
                assertEquals(VorlagenActivity::class.java.name, intent.component!!.className)
                assertEquals(1101, intent.getIntExtra("vorlagenId", 0))
            }
        }
    }

    @Test
    fun switzerlandIsOnePageWithItsElections() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                tapRow(openTab(activity), "5 eidgenössische Vorlagen")
                val list = page<VorlagenForCantonFragment>(activity, "Ständeratswahlen")
                val host = currentScreen(activity).requireView()
                // With a single page the tab strip is hidden, and the pager's adapter holds only
                // that page.
                assertEquals(View.GONE, host.findViewById<TabLayout>(R.id.tabLayout).visibility)
                assertEquals(1, host.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

                // An election navigates inside the NavHost to wahlenFragment, unlike a ballot,
                // which starts an activity. Its type arrives as a serialized WahlTyp.
                tapRow(list, "Nationalratswahlen")
                val entry = navController(activity).currentBackStackEntry!!
                assertEquals(R.id.wahlenFragment, entry.destination.id)
                assertEquals(501, entry.arguments!!.getInt("wahlId"))
                assertEquals(WahlTyp.NATIONALRAT, entry.arguments!!.getSerializable("wahlTyp"))
            }
        }
    }

    @Test
    fun aGemeindeOfTheCantonOpensItsBallots() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                tapRow(openTab(activity), "Zürich")
                // Waits for the canton page only so that the tab strip exists before its second
                // tab, Gemeinden, is tapped.
                page<VorlagenForCantonFragment>(activity, MUSIKSCHULEN)
                currentScreen(activity).requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
                val gemeinden = page<GemeindeListFragment>(activity, "Seewil")
                tapRow(gemeinden, "Seewil")
                // A Gemeinde with ballots gets a screen of its own in the NavHost, not a page
                // inside the location host.
                waitUntil { currentScreen(activity) is VorlagenForGemeindeFragment }
                val entry = navController(activity).currentBackStackEntry!!
                // The Gemeinde screen's argument key is geoLevelNummer, not the
                // ARG_GEO_LEVEL_NUMMER the canton host uses.
                assertEquals(9001, entry.arguments!!.getInt("geoLevelNummer"))
                val screen = currentScreen(activity) as VorlagenForGemeindeFragment
                assertEquals("Seewil", screen.requireView().findViewById<Toolbar>(R.id.toolbar).title)
                waitForRow(screen.recyclerView!!, "Kredit für die Sanierung des Schulhauses Seefeld")
            }
        }
    }

    @Test
    fun anAreaWithoutBallotsShowsTheNoBallotsPage() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val list = openTab(activity)
                // Uri is the canton the first test shows with "Keine Vorlagen". Tapping it opens
                // the location host with the no-ballots page as its child.
                tapRow(list, "Uri")
                waitUntil { currentScreen(activity) is VorlagenForLocationHostFragment }
                val host = currentScreen(activity)
                waitUntil { host.childFragmentManager.fragments.any { it is NoVorlagenFragment && it.view != null } }
                val page = host.childFragmentManager.fragments.filterIsInstance<NoVorlagenFragment>().single().requireView()
                assertEquals("Für dieses Gebiet gibt es keine Vorlagen.", page.findViewById<TextView>(R.id.message).text.toString())
                // Inside the host, the page's own toolbar is gone. Compare Riedikon below, where
                // the same page stands alone with a titled toolbar.
                assertEquals(View.GONE, page.findViewById<View>(R.id.toolbar).visibility)

                // back on the list (its view made again), a Gemeinde without ballots: the same page on its own
                activity.onBackPressedDispatcher.onBackPressed()
                waitUntil { currentScreen(activity) is AlleVorlagenFragment }
                // The earlier list reference is stale, so the list is fetched again and waited for
                // before the next tap.
                val again = (currentScreen(activity) as AlleVorlagenFragment).recyclerView!!
                waitForRow(again, "Zürich")
                tapRow(again, "Zürich")
                page<VorlagenForCantonFragment>(activity, MUSIKSCHULEN)
                currentScreen(activity).requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
                tapRow(page<GemeindeListFragment>(activity, "Riedikon"), "Riedikon")
                // A Gemeinde without ballots goes straight to NoVorlagenFragment as the NavHost's
                // screen, not to VorlagenForGemeindeFragment.
                waitUntil { currentScreen(activity) is NoVorlagenFragment }
                val riedikon = currentScreen(activity).requireView()
                assertEquals("Riedikon", riedikon.findViewById<Toolbar>(R.id.toolbar).title)
                assertEquals(View.VISIBLE, riedikon.findViewById<View>(R.id.message).visibility)
            }
        }
    }
}
