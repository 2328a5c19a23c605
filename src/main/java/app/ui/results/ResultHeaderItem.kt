/*
 * Renders the header row of a vote result in a recycler list. Equality and hash depend only on the
 * wrapped response with an exact class match, and the item id is fixed. bindView sets the result
 * type and shows the reserve note only when its localized text is non-empty. It then hands the
 * same response to four shared binders in turn.
 */
package app.ui.results

import android.view.View
import android.widget.TextView
import localization.localize
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.ResultatResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import app.ui2.bindResultDetails
import app.ui2.bindResultWord
import app.ui2.bindPercentageView
import app.ui2.bindResultWordLong
import android.text.TextUtils

class ResultHeaderItem(private val resultatResponse: ResultatResponse) : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_vorlage_result_header

    override fun getItemId(): Long = 13L

    override fun hashCode(): Int = resultatResponse.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || ResultHeaderItem::class.java != other.javaClass) {
            return false
        }

        val item: ResultHeaderItem = other as ResultHeaderItem
        return resultatResponse == item.resultatResponse
    }

    override fun bindView(viewHolder: BasicViewHolder) {
        val textView = viewHolder.findViewById<TextView>(R.id.result_art)
        textView.text = localize(viewHolder.context, resultatResponse.resultatArt.orEmpty())
        val reserveInfo = viewHolder.findViewById<TextView>(R.id.reserve_information)
        val reserveInfoText = localize(viewHolder.context, resultatResponse.reserveInfoText.orEmpty())
        // An empty localized reserve note hides the view with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(reserveInfoText)) {
            reserveInfo.text = reserveInfoText
            reserveInfo.visibility = View.VISIBLE
        } else {
            reserveInfo.visibility = View.GONE
        }

        // Each of the four binders receives the row's root view and the same response; this item
        // adds no logic between them.
        bindResultWordLong(viewHolder.view, resultatResponse)
        bindResultWord(viewHolder.view, resultatResponse)
        bindPercentageView(viewHolder.view, resultatResponse)
        bindResultDetails(viewHolder.view, resultatResponse)
    }

}
