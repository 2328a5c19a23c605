/*
 * Adds a blank row whose height comes from a dimension resource and which carries a date string as
 * its fast-scrolling key.
 */
package app.vote.items

import android.view.View
import app.archive.FastScrollingYearItem
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class SpacerItem @JvmOverloads constructor(val heightRes: Int = R.dimen.spacer_height, val dateString: String = "") : BasicItem(), FastScrollingYearItem {

    override fun getLayoutId(): Int = R.layout.spacer_item

    override fun bindView(viewHolder: BasicViewHolder) {
        // The dimension is converted to pixels and written into the spacer view's existing layout
        // params.
        val height = viewHolder.context.resources.getDimensionPixelSize(heightRes)
        viewHolder.findViewById<View>(R.id.spacer).layoutParams.height = height
    }

    override val scrollKey: String
        get() = dateString
}
