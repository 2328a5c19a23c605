package ch.bk.voteinfo.meinevorlagen

import android.view.View
import androidx.annotation.ColorInt
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/**
 * Legend row of the colour-blind colours, below the Vorlagen of the home screen.
 */
class SectionItem(@ColorInt private val color: Int) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.item_colorblind_legend

    override fun bindView(viewHolder: BasicViewHolder) {
        viewHolder.findViewById<View>(R.id.legend_color).setBackgroundColor(color)
    }
}
