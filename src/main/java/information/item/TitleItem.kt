/*
 * A recycler row for a title: it sets the text and adjusts the top padding.
 */
package information.item

import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.TitleResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A title component; right after another title it drops its top spacing. */
class TitleItem(private val title: TitleResponse?, private val isAfterTitle: Boolean) : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_title

    override fun bindView(holder: BasicViewHolder) {
        val view = holder.findViewById<TextView>(R.id.title)
        view.text = title?.text
        // The top padding is copied from the bottom padding, which binding never changes. A
        // recycled row that had a zero top gets it back.
        view.setPadding(view.paddingLeft, if (isAfterTitle) 0 else view.paddingBottom, view.paddingRight, view.paddingBottom)
    }
}
