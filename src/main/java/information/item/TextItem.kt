/*
 * A recycler row that shows a text component.
 */
package information.item

import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.TextResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A text component. */
class TextItem : BasicItem() {
    var text: TextResponse? = null

    override fun getLayoutId(): Int = R.layout.item_text

    override fun bindView(holder: BasicViewHolder) {
        // A null text leaves the view empty.
        holder.findViewById<TextView>(R.id.text).text = text?.text
    }
}
