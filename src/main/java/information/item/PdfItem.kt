package information.item

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.PdfResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A PDF component while its file loads; replaced by the rendered pages once it has loaded. */
class PdfItem(val pdf: PdfResponse?) : BasicItem() {
    override fun getLayoutId(): Int = R.layout.item_pdf

    override fun bindView(holder: BasicViewHolder) {
    }
}
