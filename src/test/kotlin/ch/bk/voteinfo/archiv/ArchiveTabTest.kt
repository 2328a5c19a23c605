/*
 * Tests the archive tab through private helpers over MainActivity. archive launches with
 * onboarding done and no favourites and passes the test the loaded overview. openArea taps an area
 * row to reach the location host, and tab waits for one of the host's child pages. row, rows and
 * click scroll a RecyclerView and wait until each position has a bound holder; click picks rows by
 * their adapter item as well as their texts. current takes the NavHost's last child fragment, and
 * drag sends a down, move and up sequence to a FastScroller.
 */
package ch.bk.voteinfo.archiv

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.archive.GemeindeVorlageOverviewItem
import app.archive.VorlageItem
import app.archive.WahlItem
import app.archive.list.ArchivGebietItem
import app.archive.ui.ArchiveAreaFragment
import app.archive.ui.GemeindeFragmentBase
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.votes.viewmodel.ArchiveViewModel
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.noFavourites
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.view.FastScroller
import ch.bk.voteinfo.view.SearchView
import ch.bk.voteinfo.view.TabbarView
import ch.bk.voteinfo.visibleTexts
import ch.bk.voteinfo.vorlagen.VorlagenActivity
import ch.bk.voteinfo.waitUntil
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The archive tab against the stand-in backend (its archive: 2023–2026; Winterthur holds 64 communal ballots, so
 * Zürich's archive has more than 60 items; Oberbach holds a ballot of 2025 and an election of 2023): overview and
 * search, a canton's ballots by voting day with the year scroller, its municipalities tab, a municipality's archive,
 * opening a ballot and an election.
 */
@RunWith(AppTestRunner::class)
class ArchiveTabTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun overviewListsAreasAndSearchNarrowsThem() = archive { activity, overview ->
        val rows = rows(overview.recyclerView!!)
        // Row 0 is a section header. Each area row shows its name and a count with its span of
        // years.
        assertEquals(listOf("Lokal"), rows[0])
        assertEquals(listOf("Schweiz", "7 Vorlagen, 2023-2026"), rows[1])
        // This checks membership, not an index, so the position of the canton rows isn't fixed by
        // this test.
        assertTrue(listOf("Zürich", "72 Vorlagen, 2023-2026") in rows)

        activity.findViewById<SearchView>(R.id.searchView).text = "Hallenbad"
        // the search's answer first, so that no new list comes while the rows are read
        waitUntil { ViewModelProvider(activity)[ArchiveViewModel::class.java].overviewState.value == LoadState.RESULT }
        // After the search, Zürich is in row 1 with only its matching ballots and their single
        // year. Schweiz stays listed with zero and no year span.
        waitUntil { rows(overview.recyclerView!!)[1] == listOf("Zürich", "4 Vorlagen, 2026") }
        assertTrue(listOf("Schweiz", "0 Vorlagen") in rows(overview.recyclerView!!))
    }

    @Test
    fun cantonArchiveListsBallotsByVotingDayAndYearScrollerJumps() = archive { activity, _ ->
        val ballots = openArea(activity, "Zürich").tab<ArchiveAreaFragment>()
        waitUntil { (ballots.adapter?.itemCount ?: 0) > 0 }
        val list = ballots.recyclerView!!
        val rows = rows(list)
        // Voting days run from newest to oldest. The earliest day's header sits three rows from
        // the end, with its rows after it.
        assertEquals(listOf("27. September 2026"), rows[0])
        assertEquals(listOf("Musikschulen"), rows[1])
        assertEquals(listOf("12. Februar 2023"), rows[rows.size - 3])

        assertEquals(View.VISIBLE, ballots.fastScroller.visibility)
        list.scrollToPosition(0)
        // Starting at the top and waiting until the last row is unbound ensures that seeing it
        // bound afterwards can only be the drag's doing.
        waitUntil { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) == null }
        drag(ballots.fastScroller)
        waitUntil { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) != null }
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        // The bubble is checked against a year pattern, not a fixed year, because the year shown
        // depends on where the drag ends.
        assertTrue(ballots.fastScroller.findViewById<TextView>(R.id.fastscroller_bubble_text).text.matches(Regex("20\\d\\d")))
    }

    @Test
    fun municipalitiesTabListsFavouritesFirstAndOpensOne() = archive { activity, _ ->
        val favourites = GemeindeFavoritenStorage.get(activity.applicationContext)
        favourites.saveFavoriteIds(arrayListOf(9002))
        // The favourite is saved before the tab opens and removed in finally once the list has
        // loaded, so even a failure leaves no favourite for later tests.
        val gemeinden = try {
            openMunicipalitiesTab(activity).also { waitUntil { (it.adapter?.itemCount ?: 0) > 0 } }
        } finally {
            favourites.saveFavoriteIds(arrayListOf())
        }
        val rows = rows(gemeinden.recyclerView!!)
        // These are the first texts of each row: the favourite Oberbach is listed under "Meine
        // Gemeinden" and not again under "Alle Gemeinden".
        assertEquals(listOf("Meine Gemeinden", "Oberbach", "Alle Gemeinden", "Seewil", "Winterthur"), rows.map { it[0] })
        // Oberbach: a ballot of 2025 and an election of 2023, each an entry of its own; the row spans both
        assertEquals(listOf("Oberbach", "2 Vorlagen, 2023-2025"), rows[1])
        assertEquals(listOf("Winterthur", "64 Vorlagen, 2023-2026"), rows[4])

        drag(gemeinden.fastScroller)  // the scroller's listener collapses the host's app bar
        // A negative top means the app bar has moved up out of view.
        waitUntil { (gemeinden.parentFragment as ArchiveForLocationHostFragment).collapsingAppBarLayout.top < 0 }

        // Checking the item type keeps the match to a municipality row rather than any row whose
        // texts mention Winterthur.
        click(gemeinden.recyclerView!!) { it.item is GemeindeVorlageOverviewItem && "Winterthur" in visibleTexts(it.view) }
        waitUntil { current(activity) is ArchiveGemeindeFragment }
        // The tapped row's geo number and item count reach the municipality screen as arguments.
        // The count equals the 64 shown on its row.
        assertEquals(230, current(activity).requireArguments().getInt("archiveGeoLvelNumber"))
        assertEquals(64, current(activity).requireArguments().getInt("archiveNumberOfItems"))
    }

    @Test
    fun municipalityArchiveIsSearchableWithFastScrollerOver60Items() = archive { activity, _ ->
        val gemeinden = openMunicipalitiesTab(activity)
        waitUntil { (gemeinden.adapter?.itemCount ?: 0) > 0 }
        click(gemeinden.recyclerView!!) { it.item is GemeindeVorlageOverviewItem && "Winterthur" in visibleTexts(it.view) }
        // The as? cast lets the wait poll while the NavHost still shows the host. The elvis result
        // is what is compared with 0.
        waitUntil { (current(activity) as? ArchiveGemeindeFragment)?.adapter?.itemCount ?: 0 > 0 }
        val gemeinde = current(activity) as ArchiveGemeindeFragment
        // Only VorlageItem entries are counted, since the adapter's items can hold other kinds of
        // rows.
        assertEquals(64, gemeinde.adapter!!.items.count { it is VorlageItem })
        assertEquals(View.VISIBLE, gemeinde.fastScroller.visibility)

        gemeinde.view!!.findViewById<SearchView>(R.id.search_view).text = "Hallenbad"
        // The search narrows the same municipality's 64 ballots to the four that match.
        waitUntil { gemeinde.adapter!!.items.count { it is VorlageItem } == 4 }
    }

    @Test
    fun ballotOpensItsDetail() = archive { activity, _ ->
        val ballots = openArea(activity, "Zürich").tab<ArchiveAreaFragment>()
        waitUntil { (ballots.adapter?.itemCount ?: 0) > 0 }
        // The ballot opens VorlagenActivity with its id, the canton's geoLevelLevel 1, and the
        // voting day as a yyyyMMdd string.
        click(ballots.recyclerView!!) { it.item is VorlageItem && "Musikschulen" in visibleTexts(it.view) }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VorlagenActivity::class.java.name, intent.component!!.className)
        assertEquals(1101, intent.getIntExtra("vorlagenId", 0))
        assertEquals(1, intent.getIntExtra("geoLevelLevel", -1))
        assertEquals("20260927", intent.getStringExtra("vorlagenAbstimmTag"))
    }

    @Test
    fun electionOpensWahlenFragment() = archive { activity, _ ->
        val ballots = openArea(activity, "Schweiz").tab<ArchiveAreaFragment>()
        waitUntil { (ballots.adapter?.itemCount ?: 0) > 0 }
        // The row is picked by wahlId, not by its text. The as? cast makes rows of other item
        // types simply not match.
        click(ballots.recyclerView!!) { (it.item as? WahlItem)?.wahl?.wahlId == 401 }
        val nav = activity.findNavController(R.id.nav_host_fragment)
        waitUntil { nav.currentDestination?.id == R.id.wahlenFragment }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(401, args.getInt("wahlId"))
        assertEquals(WahlTyp.NATIONALRAT, args.getSerializable("wahlTyp"))
        assertEquals("20231022", args.getString("wahltag"))
        // From the archive, the election is opened with openResults set and with its day passed as
        // a yyyyMMdd string.
        assertTrue(args.getBoolean("openResults"))
    }

    /** Opens the archive tab from the start, as a user without favourites, and waits for its overview. */
    private fun archive(test: (MainActivity, BaseScreenFragment) -> Unit) {
        onboardingDone()
        noFavourites()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<TabbarView>(R.id.bottom_navigation).tabViews[R.id.archivOverviewFragment]!!.performClick()
                // Waits until the overview adapter holds items, so every test starts from a loaded
                // list. The as? cast lets it poll while another screen is still shown.
                waitUntil { ((current(activity) as? ArchivOverviewFragment)?.adapter?.itemCount ?: 0) > 0 }
                test(activity, current(activity) as BaseScreenFragment)
            }
        }
    }

    private fun openArea(activity: MainActivity, name: String): ArchiveForLocationHostFragment {
        val overview = current(activity) as ArchivOverviewFragment
        // The first visible text of an area row is its name. The ArchivGebietItem check skips
        // header rows such as "Lokal".
        click(overview.recyclerView!!) { it.item is ArchivGebietItem && visibleTexts(it.view).first() == name }
        waitUntil { current(activity) is ArchiveForLocationHostFragment }
        return current(activity) as ArchiveForLocationHostFragment
    }

    private fun openMunicipalitiesTab(activity: MainActivity): GemeindeFragmentBase {
        val host = openArea(activity, "Zürich")
        // Tab index 1 is the municipalities page. select() switches to it without a touch on the
        // tab's view.
        host.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        return host.tab()
    }

    private inline fun <reified T : BaseScreenFragment> ArchiveForLocationHostFragment.tab(): T {
        // A child page counts once its view exists; if several of type T exist, first() takes the
        // earliest.
        waitUntil { childFragmentManager.fragments.any { it is T && it.view != null } }
        return childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * The NavHost's last child fragment is taken as the shown screen, rather than the primary
     * navigation fragment that currentScreen uses.
     */
    private fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /** The bound view of row [i] of [list], scrolled into view. */
    private fun row(list: RecyclerView, i: Int): View {
        list.scrollToPosition(i)
        // scrollToPosition only asks for a layout, so the looper is run until the holder is bound.
        // A position that never binds ends in waitUntil's timeout.
        waitUntil { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The visible texts of each row of [list]. */
    private fun rows(list: RecyclerView): List<List<String>> = (0 until list.adapter!!.itemCount).map { visibleTexts(row(list, it)) }

    private class Row(val item: BasicItem, val view: View)

    /** Clicks the first row of [list] that [which] picks. */
    private fun click(list: RecyclerView, which: (Row) -> Boolean) {
        val adapter = list.adapter as BasicRecyclerViewAdapter
        (0 until adapter.itemCount).asSequence().map { Row(adapter.getItem(it), row(list, it)) }.first(which).view.performClick()
    }

    /** Drags the scroller's handle from its top to its bottom. */
    private fun drag(scroller: FastScroller) {
        // All three events use the scroller's rightmost pixel column. y moves from 0 to the full
        // height in one move.
        val x = scroller.width - 1f
        val now = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to scroller.height.toFloat(), MotionEvent.ACTION_UP to scroller.height.toFloat())) {
            scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        // A condition that is always true idles the main looper once, letting posted scroll work
        // run before the caller checks.
        waitUntil { true }
    }
}
