/*
 * Shows one Gemeinde-level overview row in an alphabet list. The row has the title plus either a
 * no-details text in the inactive colour, or a plural-aware count with an optional detail in the
 * active colour. A click reports the vorlage id and the Gemeinde geo level to the listener, and
 * the third argument is true only when count is nonzero. The first character of the title is the
 * fast-scroll letter. Item ids combine the layout id with the vorlage id.
 */
package app.archive

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.listener.ViewClickListener
import app.vote.overview.OverviewClickListener
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class GemeindeVorlageOverviewItem(
        private val vorlageId: Int,
        private val title: String,
        private val count: Int,
        private val detail: String?,
        onVorlageOverviewClickedListener: OverviewClickListener
) : BasicItem(), FastScrollingAlphabetItem {

    private val listener: OverviewClickListener = onVorlageOverviewClickedListener

    override val sectionLetter: String
        get() = title.substring(0, 1)

    override fun getLayoutId(): Int = R.layout.vurlage_overview_item

    override fun bindView(viewHolder: BasicViewHolder) {
        viewHolder.findViewById<TextView>(R.id.vorlage_title).text = title
        val info = viewHolder.findViewById<TextView>(R.id.vorlage_info)

        // Both branches set text, colour and click listener, because a recycled view still carries
        // the previous row's values.
        if (count == 0) {
            info.setText(R.string.keine_details)
            info.setTextColor(ContextCompat.getColor(viewHolder.view.context, R.color.text_inactive))

            viewHolder.itemView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClicked(v: View) {
                    listener.onOverviewClicked(vorlageId, GeoLevelType.GEMEINDE.geoLevelLevel, false, false)
                }
            })
        } else {
            val context = viewHolder.context
            // getQuantityString picks the plural form from count. Example: count 3 with detail "x"
            // yields "3 <plural word>, x", and a null or empty detail leaves only "3 <plural
            // word>".
            val countResources = context.resources.getQuantityString(R.plurals.gemeinden, count)

            val builder = StringBuilder()
            builder.append("$count $countResources")
            if (!TextUtils.isEmpty(detail)) {
                builder.append(", ")
                builder.append(detail)
            }
            info.text = builder
            info.setTextColor(ContextCompat.getColor(viewHolder.view.context, R.color.text_active))

            viewHolder.itemView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClicked(v: View) {
                    listener.onOverviewClicked(vorlageId, GeoLevelType.GEMEINDE.geoLevelLevel, true, false)
                }
            })
        }
    }

    // The layout id in the upper bits keeps ids distinct across item types.
    override fun getItemId() = (layoutId.toLong() shl 32) + vorlageId

    /**
     * Equality compares only vorlage id, title and count, so items that differ in detail or
     * listener are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GemeindeVorlageOverviewItem

        if (vorlageId != other.vorlageId) return false
        if (title != other.title) return false
        if (count != other.count) return false

        return true
    }
}
