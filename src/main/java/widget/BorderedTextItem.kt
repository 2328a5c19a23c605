/*
 * A recycler item that binds one text into the bordered-text layout. The text comes either from a
 * text component set through the public property or from a disclaimer passed to the secondary
 * constructor.
 */
package widget

import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.DisclaimerResponse
import ch.bk.voteinfo.model.vorlageDetailResponse.TextResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A text in a bordered box: a bordered text component or a disclaimer. */
class BorderedTextItem() : BasicItem() {
    var text: TextResponse? = null
    private var disclaimer: DisclaimerResponse? = null

    constructor(disclaimer: DisclaimerResponse?) : this() {
        this.disclaimer = disclaimer
    }

    override fun getLayoutId(): Int = R.layout.item_bordered_text

    override fun bindView(holder: BasicViewHolder) {
        // The text component wins when both are set; with neither, the view gets null and shows
        // nothing.
        holder.findViewById<TextView>(R.id.bordered_text).text = text?.text ?: disclaimer?.text
    }
}
