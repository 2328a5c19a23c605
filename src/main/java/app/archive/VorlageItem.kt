/*
 * Renders one archived vorlage row with a localized group-element title, a mark and an optional
 * divider. The mark is shown only when the vorlage has a result and won the Stichfrage. Tapping
 * the item layout hands the whole VorlageResponse to the click listener. The abstimmtag serves as
 * the scroll key, and equality and hash rely only on the VorlageResponse.
 */
package app.archive

import android.view.View
import android.widget.TextView
import app.listener.ViewClickListener
import app.listener.VorlageClickListener
import localization.localize
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class VorlageItem(
        private val vorlage: VorlageResponse,
        private val onVorlageClickedListener: VorlageClickListener,
        private val showDivider: Boolean
) : BasicItem(), FastScrollingYearItem {

    override fun getLayoutId(): Int = R.layout.archive_vorlage_item

    override val scrollKey: String
        get() = vorlage.abstimmtag

    override fun bindView(viewHolder: BasicViewHolder) {
        viewHolder.findViewById<View>(R.id.itemLayout).setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                onVorlageClickedListener.onVorlageClicked(vorlage)
            }
        })

        val stichfrageMark = viewHolder.findViewById<View>(R.id.ic_mark)
        // The mark is reset to GONE first, because the view may be recycled from a row that showed
        // it.
        stichfrageMark.visibility = View.GONE
        if (vorlage.isHasResult && vorlage.isStichfrageWinner) {
            stichfrageMark.visibility = View.VISIBLE
        }

        val context = viewHolder.context
        val localizedTitle = localize(context, vorlage.gruppenElementTitel)
        viewHolder.findViewById<TextView>(R.id.archive_vorlage_title).text = localizedTitle

        viewHolder.findViewById<View>(R.id.divider).visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    // The layout id in the upper bits keeps ids distinct across item types.
    override fun getItemId() = (layoutId.toLong() shl 32) + vorlage.vorlagenId

    /**
     * Two items with equal responses compare equal even if their listener or showDivider differ,
     * and hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as VorlageItem

        if (vorlage != other.vorlage) return false

        return true
    }

    override fun hashCode(): Int {
        return vorlage.hashCode()
    }
}
