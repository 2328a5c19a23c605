/*
 * A recycler row for a list: it sets the title, then builds one TextView per element with a marker
 * chosen by style and index.
 */
package information.item

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.ListResponse
import ch.bk.voteinfo.model.vorlageDetailResponse.StyleType
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A list component: optional title, then one row per element with the marker of its style. */
class ListItem(private val list: ListResponse) : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_list

    override fun bindView(holder: BasicViewHolder) {
        val title = holder.findViewById<TextView>(R.id.list_title)
        title.text = list.titel
        // Null or empty titles are hidden.
        title.visibility = if (list.titel.isNullOrEmpty()) View.GONE else View.VISIBLE
        title.setTypeface(null, if (list.isBoldTitle) Typeface.BOLD else Typeface.NORMAL)

        val rows = holder.findViewById<LinearLayout>(R.id.list_elements)
        // A recycled holder still holds the rows of an earlier list, so they are removed before
        // new ones are added.
        rows.removeAllViews()
        val style = list.getStyleType()
        // A null element list gives no rows.
        list.elemente.orEmpty().forEachIndexed { index, element ->
            val row = TextView(holder.context)
            row.text = "${marker(style, index)} $element"
            rows.addView(row)
        }
    }

    private fun marker(style: StyleType, index: Int): String = when (style) {
        StyleType.CIRCLE -> "◦"
        StyleType.DISC -> "•"
        StyleType.SQUARE -> "▪"
        StyleType.NUMBERS -> "${index + 1}."
        // The modulo makes letters wrap: index 26 gives a) again, and index 27 gives b).
        StyleType.LOWER_ALPHA -> "${'a' + index % 26})"
        StyleType.UPPER_ALPHA -> "${'A' + index % 26})"
        StyleType.LOWER_ROMAN -> roman(index + 1).lowercase() + "."
        StyleType.UPPER_ROMAN -> roman(index + 1) + "."
        StyleType.HYPHEN -> "-"
        StyleType.DASH -> "–"
    }

    /**
     * Greedy conversion with values from 10 down to 1: 14 gives X then IV, which is XIV. 9 gives
     * IX, and 40 gives XXXX.
     */
    private fun roman(number: Int): String {
        val values = intArrayOf(10, 9, 5, 4, 1)
        val symbols = arrayOf("X", "IX", "V", "IV", "I")
        var rest = number
        val text = StringBuilder()
        values.forEachIndexed { i, value ->
            while (rest >= value) {
                text.append(symbols[i])
                rest -= value
            }
        }
        return text.toString()
    }
}
