/*
 * Shows one ballot inside a tie-break group by running the full VorlageItem binding and then
 * adjusting it. The title becomes the localized group element title, a star marks the winner, and
 * a divider shows when the item is highlighted.
 */
package app.vote.items

import app.listener.VorlageClickListener
import localization.localize
import android.view.View
import android.widget.TextView
import app.ui2.bindResultWordLong
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.ubique.libs.view.recycler.BasicViewHolder

class StichfrageVorlageItem(private val vorlage: VorlageResponse, private val listener: VorlageClickListener, private val highlighted: Boolean) : VorlageItem(vorlage, listener) {

    /**
     * The layout id is named directly and placed in the upper 32 bits, with vorlagenId added.
     */
    override fun getItemId(): Long = (R.layout.vorlage_item.toLong() shl 32) + vorlage.vorlagenId

    override fun bindView(viewHolder: BasicViewHolder) {
        super.bindView(viewHolder)
        val context = viewHolder.context
        val title = localize(context, vorlage.gruppenElementTitel)
        val titleView = viewHolder.findViewById<TextView>(R.id.vorlagen_titel)
        titleView.text = title

        // adjust the winner marker
        val trophyStar = viewHolder.findViewById<View>(R.id.trophy_star)
        // The star is hidden first, so a reused row shows it only when this ballot has a result
        // and won the tie-break question.
        trophyStar.visibility = View.GONE
        if (vorlage.isHasResult) {
            if (vorlage.isStichfrageWinner) {
                trophyStar.visibility = View.VISIBLE
            }
            bindResultWordLong(viewHolder.view, vorlage.resultat)
        }
        // The divider is set on every bind, so a reused row follows this item's highlighted flag.
        viewHolder.findViewById<View>(R.id.gruppen_item_divider).visibility = if (highlighted) View.VISIBLE else View.GONE
    }

    override fun hashCode(): Int {
        return vorlage.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val item = other as StichfrageVorlageItem
        return vorlage == item.vorlage
    }
}
