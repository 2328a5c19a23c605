/*
 * Drives the favourites editor through its real views under Robolectric. It clicks rows in the
 * editor's list and in the add screens those clicks open, drags through the ItemTouchHelper
 * callback, and reads the stored canton and municipality favourites back after each step. The row
 * helpers find a row by its adapter item, scroll it in and wait until its holder exists, so every
 * click acts on a bound view. The first test starts from the home tab and returns there, checking
 * that the push registration and the home list pick up the saved favourites. The second test opens
 * the editor directly, with favourites written beforehand.
 */
package ch.bk.voteinfo.favoriten

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.noFavourites
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.view.SearchView
import ch.bk.voteinfo.visibleTexts
import ch.bk.voteinfo.waitUntil
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.gson.Gson
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import list.AddFavoritItem
import list.BorderedTextItem
import list.FavoriteList
import list.GemeindeItem
import list.KantonItem
import list.ValueCallbackHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import repository.CantonRepository

/** The favourites editor, opened from the home tab: add, find, reorder, remove; the home tab then shows the new favourites. */
@RunWith(AppTestRunner::class)
class FavouritesEditorTest {
    /**
     * Answers the screens' backend requests and records posted bodies; the first test reads them
     * to check the push registration.
     */
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * The favourite storages are process-wide singletons bound to the first test's application (one process on a device),
     * so favourites written by other test classes would still be there: each test here starts and ends without any.
     */
    @Before
    @After
    fun noFavouritesBeforeAndAfter() = noFavourites()

    /** The bound row of the first item that [match] accepts (scrolled into view). */
    private fun RecyclerView.row(match: (BasicItem) -> Boolean): RecyclerView.ViewHolder {
        // The cast assumes a BasicRecyclerViewAdapter; a list with any other adapter throws here.
        val adapter = adapter as BasicRecyclerViewAdapter
        // first throws when no item matches, so a missing row fails the test at this point and not
        // later on a null view.
        val position = (0 until adapter.itemCount).first { match(adapter.getItem(it)) }
        scrollToPosition(position)
        // Scrolling only requests a layout. The holder for the position exists once the list has
        // laid out, and waitUntil polls for that.
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!
    }

    /**
     * Gives the adapter's items in adapter order without binding any view; the tests use it to
     * check the list model after a change.
     */
    private fun RecyclerView.items() = (adapter as BasicRecyclerViewAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it) } }

    /** The texts of all rows the list holds, each row bound off screen: a laid-out card with a result draws its map through EGL, which Robolectric lacks. */
    private fun RecyclerView.rowTexts(): List<String> {
        val adapter = adapter as BasicRecyclerViewAdapter
        // Collects texts depth-first in child order and skips any view that is not VISIBLE, along
        // with everything under it, so hidden parts of a row layout are not counted.
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Each position gets a new holder that is never attached to the list, so nothing is laid
        // out or drawn. Rows that would stay off screen are still bound.
        return (0 until adapter.itemCount).flatMap { position ->
            val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
            // Binding goes through the adapter's normal path, so the collected texts are what the
            // row would show.
            adapter.bindViewHolder(holder, position)
            texts(holder.itemView)
        }
    }

    /** The callback of the touch helper that the editor joined to its list (what a drag calls). */
    private fun RecyclerView.dragCallback() = ItemTouchHelper::class.java.getDeclaredField("mCallback")
        .apply { isAccessible = true }.get((adapter as FavoriteKantoneAdapter).th) as ItemTouchHelper.Callback

    /**
     * Returns the editor's list only once it has an adapter, because the helpers below cast that
     * adapter.
     */
    private fun Activity.setupList(): RecyclerView {
        waitUntil { findViewById<RecyclerView>(R.id.favoriten_setup_recycler_view)?.adapter != null }
        return findViewById(R.id.favoriten_setup_recycler_view)
    }

    /**
     * Adds a municipality as a user would: it taps the add-municipality row, types a name fragment
     * into the search view that opens, then taps the result row with the exact name. If the search
     * results lack that name, row() fails with no match.
     */
    private fun Activity.addGemeinde(fragment: String, name: String) {
        setupList().row { it is AddFavoritItem && it.geoLevelType == GeoLevelType.GEMEINDE }.itemView
            .findViewById<View>(R.id.add_favorit_text).performClick()
        // The search view belongs to the screen the tap opens, so it is looked up only after it
        // appears.
        waitUntil { findViewById<SearchView>(R.id.search_view) != null }
        findViewById<SearchView>(R.id.search_view).text = fragment
        findViewById<RecyclerView>(R.id.recycler_view2).row { it is GemeindeItem && it.gemeinde.name == name }.itemView
            .findViewById<View>(R.id.gemeinde_row).performClick()
    }

    @Test
    fun editorAddsFindsReordersAndRemovesAndTheHomeTabShowsTheNewFavourites() {
        // Marks onboarding as done; without this the main activity sends the user to onboarding
        // and finishes, as the home tab tests show.
        onboardingDone()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var editorIntent: Intent
            scenario.onActivity { main ->
                waitUntil { main.findViewById<View>(R.id.favorites_edit_button) != null }
                main.findViewById<View>(R.id.favorites_edit_button).performClick()
                // The editor is started for a result. Robolectric records that intent instead of
                // starting it, so the test launches the editor itself below and later feeds a
                // result back.
                editorIntent = shadowOf(main).peekNextStartedActivityForResult().intent
            }
            // Confirms that the edit button targets the editor before its intent is reused to
            // launch it.
            assertEquals(FavoritenActivity::class.java.name, editorIntent.component!!.className)

            ActivityScenario.launch<FavoritenActivity>(editorIntent).use { editor ->
                editor.onActivity { activity ->
                    // a canton from the list
                    activity.setupList().row { it is AddFavoritItem && it.geoLevelType == GeoLevelType.KANTONAL }.itemView
                        .findViewById<View>(R.id.add_favorit_text).performClick()
                    // The add screen's canton list appears only after the click above. Canton 22
                    // is the one the list check below names Waadt.
                    waitUntil { activity.findViewById<RecyclerView>(R.id.kantone_add_recycler_view) != null }
                    activity.findViewById<RecyclerView>(R.id.kantone_add_recycler_view)
                        .row { it is KantonItem && it.areaInformation.geoLevelnummer == 22 }.itemView
                        .findViewById<View>(R.id.kanton_row).performClick()
                    // two municipalities found by a fragment of their names
                    activity.addGemeinde("seew", "Seewil")
                    activity.addGemeinde("bach", "Oberbach")

                    val list = activity.setupList()
                    // Only the three added names are kept from the visible texts, so headings and
                    // add rows are ignored. The expected order is the canton first, then the
                    // municipalities in the order they were added.
                    assertEquals(listOf("Waadt", "Seewil", "Oberbach"), visibleTexts(list).filter { it in setOf("Waadt", "Seewil", "Oberbach") })

                    // drag Oberbach above Seewil through the touch helper's callback
                    val oberbach = list.row { it is FavoriteList && it.gemeinde.name == "Oberbach" }
                    val seewil = list.row { it is FavoriteList && it.gemeinde.name == "Seewil" }
                    // onMove is called directly, as the touch helper would call it during a drag.
                    // Moving Oberbach's holder onto Seewil's swaps the two.
                    list.dragCallback().onMove(list, oberbach, seewil)
                    // The stored ids already follow the new order, 9002 before 9001, so the move
                    // is saved at once and not only when the editor closes.
                    assertEquals(listOf(9002, 9001), GemeindeFavoritenStorage.get(activity).loadFavoriteIds())

                    // remove Seewil
                    list.row { it is FavoriteList && it.gemeinde.name == "Seewil" }.itemView.findViewById<View>(R.id.favorit_remove).performClick()
                    // The removal is stored at once as well, leaving only Oberbach's id.
                    assertEquals(listOf(9002), GemeindeFavoritenStorage.get(activity).loadFavoriteIds())
                    // The list model agrees with the storage: one municipality row, and one canton
                    // row held by a ValueCallbackHolder.
                    assertEquals(listOf("Oberbach"), list.items().filterIsInstance<FavoriteList>().map { it.gemeinde.name })
                    assertEquals(listOf(22), list.items().filterIsInstance<ValueCallbackHolder>().map { it.areaInformation.geoLevelnummer })

                    // The first ImageButton among the toolbar's children is clicked as its
                    // navigation button, and that must finish the editor.
                    val toolbar = activity.findViewById<Toolbar>(R.id.favoriten_setup_toolbar)
                    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
                    assertTrue(activity.isFinishing)
                }
            }
            // the editor's pause refreshed the push subscriptions with the new favourites
            waitUntil { backend.posts("/v1/push/register").any { "\"gemeinden\":[{\"geoLevelnummer\":9002}]" in it } }

            // Back in the main activity, the recorded request is answered with a cancel result and
            // no data.
            scenario.onActivity { main ->
                shadowOf(main).receiveResult(editorIntent, Activity.RESULT_CANCELED, null)
                // the home tab reloads on the editor's result and lists the new canton's and municipality's ballots
                val home = main.findViewById<RecyclerView>(R.id.result_view)
                val wanted = listOf("Loi sur l'accueil de jour des enfants", "Teilrevision der Gemeindeordnung")
                // rowTexts binds every row off screen, so ballots below the visible part count
                // too. The wait polls until the reload has put both titles in the list.
                waitUntil { home.rowTexts().containsAll(wanted) }
            }
        }
    }

    @Test
    fun afterTheLastCantonIsRemovedAMunicipalityDraggedOntoTheCantonRowsBecomesFirst() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Before the editor opens, the storages are given canton 1 as the only favourite canton
        // and two municipalities.
        KantonFavoritenStorage.get(context).preferences.edit()
            .putString("AreaInformationKantone", Gson().toJson(listOf(CantonRepository.getInstance(context.assets).getAreaInformation(1))))
            .commit()
        GemeindeFavoritenStorage.get(context).saveFavoriteIds(arrayListOf(9001, 9002))
        // Here the editor is launched from its class alone, without the main activity behind it.
        ActivityScenario.launch(FavoritenActivity::class.java).use { editor ->
            editor.onActivity { activity ->
                val list = activity.setupList()
                // With a single stored canton there is one ValueCallbackHolder row, so this click
                // removes the last canton.
                list.row { it is ValueCallbackHolder }.itemView.findViewById<View>(R.id.favorit_remove).performClick()
                // Removing the canton empties the stored canton list at once.
                assertEquals(emptyList<Any>(), KantonFavoritenStorage.get(context).loadFavoriteKantone())
                // rows as on opening without cantons: no-canton hint, add canton, Seewil, Oberbach, add municipality
                assertTrue(list.items().first() is BorderedTextItem)
                val oberbach = list.row { it is FavoriteList && it.gemeinde.name == "Oberbach" }
                val addCanton = list.row { it is AddFavoritItem && it.geoLevelType == GeoLevelType.KANTONAL }
                // Oberbach is dropped on the add-canton row, which lies above all municipality
                // rows. It becomes the first municipality and does not move into the canton part.
                list.dragCallback().onMove(list, oberbach, addCanton)
                assertEquals(listOf("Oberbach", "Seewil"), list.items().filterIsInstance<FavoriteList>().map { it.gemeinde.name })
                // Index 2 is the first municipality row, right after the hint and the add-canton
                // row.
                assertEquals(2, list.items().indexOfFirst { it is FavoriteList })
                // The stored order follows the list, with 9002 before 9001.
                assertEquals(listOf(9002, 9001), GemeindeFavoritenStorage.get(context).loadFavoriteIds())
            }
        }
    }
}
