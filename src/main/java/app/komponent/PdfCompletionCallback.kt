package app.komponent

import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse
import information.item.PdfItem

/**
 * Run when the retry row of a failed PDF is tapped: the PDF row comes back at its index and
 * the load is started again.
 */
class PdfCompletionCallback(
    private val adapter: KomponentAdapter,
    private val index: Int,
    private val component: KomponentResponse,
    private val callback: Runnable,
) : Runnable {
    override fun run() {
        adapter.setItem(index, PdfItem(component.pdf))
        callback.run()
    }
}
