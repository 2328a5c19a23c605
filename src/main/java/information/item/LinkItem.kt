/*
 * A recycler row for a link: it shows the text and makes a tap open the URL.
 */
package information.item

import android.widget.TextView
import app.screen.base.ClickDispatcher
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.LinkResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A link component: its text, and a tap opens the URL. */
class LinkItem : BasicItem() {
    var link: LinkResponse? = null

    override fun getLayoutId(): Int = R.layout.item_link

    override fun bindView(holder: BasicViewHolder) {
        val link = link
        // Shows the text, else the name, else the URL.
        holder.findViewById<TextView>(R.id.link_text).text = link?.text ?: link?.name ?: link?.url
        // Without a URL the listener is cleared, so a recycled row keeps no earlier link's
        // handler.
        holder.view.setOnClickListener(if (link?.url != null) ClickDispatcher(8, link.url) else null)
    }
}
