/*
 * A recycler row for a subtitle: it sets the text and adjusts the bottom padding.
 */
package information.item

import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.TitleResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A subtitle component; right before a title it drops its bottom spacing. */
class SubtitleItem(private val title: TitleResponse?, private val isBeforeTitle: Boolean) : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_subtitle

    override fun bindView(holder: BasicViewHolder) {
        val view = holder.findViewById<TextView>(R.id.title)
        view.text = title?.text
        // The bottom padding is copied from the top padding, which binding never changes. A row
        // that had its bottom zeroed gets it back when recycled.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, if (isBeforeTitle) 0 else view.paddingTop)
    }
}
