/*
 * Shows a section title as a list row. The id, hash code and equality all derive from the title
 * string, so two headers with the same title count as the same row.
 */
package app.vote.items

import android.widget.TextView
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class HeaderItem(val title: String) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.item_header

    /**
     * The title's hash code is added to the layout id shifted into the upper 32 bits.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + title.hashCode()

    override fun bindView(viewHolder: BasicViewHolder) {
        viewHolder.findViewById<TextView>(R.id.header_title).text = title
    }

    override fun hashCode() = title.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HeaderItem
        if (title != other.title) return false
        return true
    }

    override fun toString(): String = "HeaderItem(title=$title)"

}
