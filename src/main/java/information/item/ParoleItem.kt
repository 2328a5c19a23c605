/*
 * A recycler row that shows a voting recommendation's text.
 */
package information.item

import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.ParoleResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A voting recommendation (parole) component. */
class ParoleItem : BasicItem() {
    var parole: ParoleResponse? = null

    override fun getLayoutId(): Int = R.layout.item_parole

    override fun bindView(holder: BasicViewHolder) {
        // A null parole, or a null text, leaves the view empty.
        holder.findViewById<TextView>(R.id.parole_text).text = parole?.text
    }
}
