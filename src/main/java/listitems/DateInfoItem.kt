/*
 * Binds a string-resource label and a voting date into a row, with the date formatted by
 * TextFormatter.formatHeadlineDate.
 */
package listitems

import android.widget.TextView
import androidx.annotation.StringRes
import app.ui2.TextFormatter
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A label and the formatted voting day, above the results of a ballot. */
class DateInfoItem(@StringRes private val label: Int, private val date: String?) : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_date_info

    override fun bindView(holder: BasicViewHolder) {
        holder.findViewById<TextView>(R.id.date_info_label).setText(label)
        // A null date sets an empty text instead of calling the formatter, so a recycled row never
        // keeps an old date.
        holder.findViewById<TextView>(R.id.date_info_date).text =
            if (date == null) "" else TextFormatter.formatHeadlineDate(holder.context, date)
    }
}
