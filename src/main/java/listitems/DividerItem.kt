/*
 * A row made only of its layout, with no data.
 */
package listitems

import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A thin line between rows. */
class DividerItem : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_divider

    /**
     * Nothing to bind; the layout draws the line.
     */
    override fun bindView(holder: BasicViewHolder) {
    }
}
