/*
 * Shows one date or heading string as a list row that also gives a scroll key for year fast
 * scrolling. Binding first shows the text through TextFormatter. When a text appearance is given,
 * it replaces that text with the date reformatted by outputFormat and applies the style. A padding
 * resource adds bottom padding only. Identity, hash code and equality all rest on the text alone.
 */
package app.vote.items

import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import app.archive.FastScrollingYearItem
import app.ui2.TextFormatter
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import java.text.ParseException

class DateItem(val text: String, val textAppearance: Int, val paddingRes: Int) : BasicItem(), FastScrollingYearItem {

    override fun getLayoutId(): Int = R.layout.vorlage_date_item

    /**
     * The layout id fills the upper 32 bits. A numeric text is added as its own value, so "2024"
     * gives (layoutId shl 32) + 2024; any other text adds its hash code instead.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + (text.toLongOrNull() ?: text.hashCode().toLong())

    override fun bindView(viewHolder: BasicViewHolder) {
        val txtText = viewHolder.findViewById<TextView>(R.id.title)
        txtText.text = TextFormatter.formatText(viewHolder.context, text)
        // -1 means no appearance is set, and the TextFormatter output from the line above then
        // stays in place.
        if (textAppearance != -1) {
            var text = text
            if (text == null) {
                text = ""
            } else {
                // The fallback parser is tried first and the primary parser second. If both throw,
                // the unparsed text is shown as is.
                try {
                    val date = TextFormatter.fallbackParser.parse(text)
                    text = TextFormatter.outputFormat.format(date)
                } catch (e: ParseException) {
                    try {
                        val date = TextFormatter.primaryParser.parse(text)
                        text = TextFormatter.outputFormat.format(date)
                    } catch (e2: ParseException) {
                        Log.e("d", "parsing input date failed! Input date: $text", e)
                    }
                }
            }
            txtText.text = text
            txtText.setTextAppearance(textAppearance)
        }
        if (paddingRes != -1) {
            txtText.setPadding(0, 0, 0, viewHolder.context.resources.getDimensionPixelSize(paddingRes))
        }
    }

    override fun hashCode() = text.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return TextUtils.equals(text, (other as DateItem).text)
    }

    override val scrollKey: String
        get() = text
}
