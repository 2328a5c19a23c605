package ch.bk.voteinfo

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage

/**
 * Sets the favourite cantons and Gemeinden as the favourites editor stores them (set them in each test: the storages
 * are process-wide singletons, so favourites would outlive a test).
 */
fun favourites(cantons: List<Int>, gemeinden: List<Int>) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    KantonFavoritenStorage.get(context).preferences.edit()
        .putString("AreaInformationKantone", cantons.joinToString(",", "[", "]") { "{\"geoLevelnummer\":$it}" }).commit()
    GemeindeFavoritenStorage.get(context).saveFavoriteIds(ArrayList(gemeinden))
}

/** The NavHost of MainActivity (and of the other activities that host a graph under the same id). */
fun navHost(activity: FragmentActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun navController(activity: FragmentActivity): NavController = navHost(activity).navController

/** The screen the NavHost shows now. */
fun currentScreen(activity: FragmentActivity): Fragment = navHost(activity).childFragmentManager.primaryNavigationFragment!!

/** Brings row [pos] of [list] on screen (to the top where it can) and returns its view, laid out. */
fun showRow(list: RecyclerView, pos: Int): View? {
    (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos, 0)
    list.measure(MeasureSpec.makeMeasureSpec(list.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(list.height, MeasureSpec.EXACTLY))
    list.layout(list.left, list.top, list.right, list.bottom)
    return list.findViewHolderForAdapterPosition(pos)?.itemView
}

/** The texts each row of [list] shows, row by row, as a user sees them scrolling down. */
fun rowTexts(list: RecyclerView): List<List<String>> =
    (0 until (list.adapter?.itemCount ?: 0)).map { pos -> showRow(list, pos)?.let { visibleTexts(it) } ?: emptyList() }

/** Scrolls [list] to the first row showing [text] and taps it where that row takes taps. */
fun tapRow(list: RecyclerView, text: String) {
    for (pos in 0 until list.adapter!!.itemCount) {
        val row = showRow(list, pos) ?: continue
        var v: View = findText(row, text) ?: continue
        while (!v.hasOnClickListeners() && v !== row) v = v.parent as View
        check(v.performClick()) { "the row showing \"$text\" takes no taps" }
        return
    }
    error("no row of the list shows \"$text\"")
}

fun findText(v: View, text: String): View? {
    if (v.isShown && v is TextView && v.text.toString() == text) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
    return null
}

/** Waits until a row of [list] shows [text] (the list loads from the backend); on timeout says what the rows show. */
fun waitForRow(list: RecyclerView, text: String) {
    try {
        waitUntil { rowTexts(list).any { text in it } }
    } catch (e: IllegalStateException) {
        error("no row shows \"$text\"; the rows show ${rowTexts(list)}")
    }
}
