/*
 * Shows a region heading from a string resource; the row's id and its equality are both keyed by
 * the region id.
 */
package app.vote.items

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class RegionTitleItem(val titleRes: Int, val regionId: String) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.region_title_item

    /**
     * regionId must parse as a decimal Long, or toLong throws NumberFormatException. For example,
     * "12" gives 12 plus the layout id shifted into the upper 32 bits.
     */
    override fun getItemId(): Long = regionId.toLong() + (layoutId.toLong() shl 32)

    override fun bindView(viewHolder: BasicViewHolder) {
        (viewHolder.findViewById<View>(R.id.region_title) as TextView).setText(titleRes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return TextUtils.equals(regionId, (other as RegionTitleItem).regionId)
    }
}
