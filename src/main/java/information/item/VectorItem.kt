/*
 * Binds one vector component into a recycler row. The image URL is built from the base URL and the
 * ballot id, and the file is decoded as SVG. The caption view collapses when there is no caption.
 */
package information.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.VectorResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import coil.decode.SvgDecoder
import coil.load

/** A vector graphic component, loaded from the media base URL, with its caption. */
class VectorItem(private val vector: VectorResponse, private val baseUrl: String, private val vorlageId: Long) : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_vector

    override fun bindView(holder: BasicViewHolder) {
        val image = holder.findViewById<ImageView>(R.id.vector_image)
        image.contentDescription = vector.altText
        // The SVG decoder factory lets Coil turn the fetched vector file into a drawable.
        image.load(vector.getUrl(baseUrl, vorlageId)) { decoderFactory(SvgDecoder.Factory()) }
        val caption = holder.findViewById<TextView>(R.id.vector_caption)
        caption.text = vector.caption
        // GONE rather than INVISIBLE, so an absent caption leaves no empty gap under the image.
        caption.visibility = if (vector.caption.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
