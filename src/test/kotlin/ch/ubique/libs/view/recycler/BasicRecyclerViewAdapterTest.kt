/*
 * Checks BasicRecyclerViewAdapter with two item types that each name their own layout and bind
 * their own views. Items are added, the main looper is idled so the RecyclerView lays them out,
 * and the rows are read back from the child views. replaceAll is then checked to swap the whole
 * list. It also checks that a holder keeps a reference to the item it was bound to.
 */
package ch.ubique.libs.view.recycler

import ch.bk.voteinfo.AppTestRunner
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class BasicRecyclerViewAdapterTest {

    /**
     * Uses the one-line platform layout, so its holder only has text1.
     */
    private class TitleItem(val title: String) : BasicItem() {
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun bindView(holder: BasicViewHolder) {
            holder.findViewById<TextView>(android.R.id.text1).text = title
        }
    }

    /**
     * Uses the two-line platform layout, binding text1 and text2.
     */
    private class ResultItem(val title: String, val result: String) : BasicItem() {
        override fun getLayoutId() = android.R.layout.simple_list_item_2
        override fun bindView(holder: BasicViewHolder) {
            holder.findViewById<TextView>(android.R.id.text1).text = title
            holder.findViewById<TextView>(android.R.id.text2).text = result
        }
    }

    @Test
    fun eachItemIsInflatedFromItsOwnLayoutAndBound_replaceAllRebindsTheList() {
        // setup drives the activity to the resumed state so its views can be laid out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = BasicRecyclerViewAdapter(activity)
        // Without a layout manager the RecyclerView lays out no children.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        val header = TitleItem("Ballots")
        adapter.addItems(listOf(header, ResultItem("Law A", "accepted")))
        // Layout is posted to the paused main looper; idling runs it so the children exist.
        shadowOf(Looper.getMainLooper()).idle()

        // Reads by child position, equal to adapter position here because the list is never
        // scrolled.
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).text.toString()
        assertEquals(2, list.childCount)
        assertEquals("Ballots", text(0, android.R.id.text1))
        assertEquals("Law A" to "accepted", text(1, android.R.id.text1) to text(1, android.R.id.text2))
        // The holder keeps the very instance it was bound to.
        assertSame(header, (list.getChildViewHolder(list.getChildAt(0)) as BasicViewHolder).boundItem)

        adapter.replaceAll(listOf(ResultItem("Law B", "rejected")))
        // The list is idled again so the replaced row is rebound before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, adapter.itemCount)
        assertEquals("Law B" to "rejected", text(0, android.R.id.text1) to text(0, android.R.id.text2))
    }
}
