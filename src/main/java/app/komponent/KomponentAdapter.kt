/*
 * Turns a list of server-provided components into recycler rows. Each component type maps to its
 * own item class, and the finished list is passed to replaceAll. updatePdfPages and waitForPdf
 * then look through the current rows for the PdfItem whose pdf is the same object (===) as the
 * given component's pdf. So they only act on rows built from that same component list. The
 * constructor's listeners are shared by every YouTube and image row.
 */
package app.komponent

import widget.BorderedTextItem
import android.content.Context
import android.os.Build
import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import information.item.CandidateItem
import information.item.DeferredItem
import information.item.FileDownloadRequest
import information.item.ImageItem
import information.item.LinkItem
import information.item.ListItem
import information.item.ParoleItem
import information.item.PdfItem
import information.item.PdfLoadingItem
import information.item.SubtitleItem
import information.item.TextItem
import information.item.TitleItem
import information.item.VectorItem
import information.item.VoteItem
import information.item.YoutubeItem
import java.io.File

class KomponentAdapter(context: Context, private val youtubeListener: YoutubeItem.YoutubeListener, private val imageListener: ImageItem.OnImageClickListener) : BasicRecyclerViewAdapter(context) {

    fun setComponents(components: List<KomponentResponse>, vorlageId: Long, youtubeEnabled: Boolean, komponentMediaBaseUrl: String?) {
        val items = mutableListOf<BasicItem>()
        // candidate images are only shown if at least one candidate has an image
        val showImage = components.filter { KomponentType.valueOf(it.typ, it.typV2) == KomponentType.KANDIDAT }.any { it.kandidat?.image?.url != null }
        components.forEachIndexed { index, component ->
            when (KomponentType.valueOf(component.typ, component.typV2)) {
                KomponentType.TITLE -> {
                    // A component flagged isSubtitle becomes a TitleItem. isAfterTitle is true
                    // only when the previous component has typ "title" and isSubtitle false, so it
                    // is always false at index 0.
                    if (component.title?.isSubtitle == true) {
                        val isAfterTitle = index - 1 >= 0 && components[index - 1].typ == "title" && components[index - 1].title?.isSubtitle == false
                        items.add(TitleItem(component.title, isAfterTitle))
                    } else {
                        // Mirrors the check above for the next component: it is false at the last
                        // index and true only if the following component has typ "title" and
                        // isSubtitle true.
                        val isBeforeTitle = components.size > index + 1 && components[index + 1].typ == "title" && components[index + 1].title?.isSubtitle == true
                        items.add(SubtitleItem(component.title, isBeforeTitle))
                    }
                }
                KomponentType.TEXT -> {
                    if (component.text?.isBordered == true) {
                        items.add(BorderedTextItem().apply {
                            text = component.text
                        })
                    } else {
                        items.add(TextItem().apply {
                            text = component.text
                        })
                    }
                }
                // Images and vectors need komponentMediaBaseUrl; without it, or without their
                // payload, no row is added.
                KomponentType.IMAGE -> if (component.image != null && komponentMediaBaseUrl != null) {
                    items.add(ImageItem(component.image, komponentMediaBaseUrl, vorlageId, imageListener))
                }
                KomponentType.LINK -> items.add(LinkItem().apply {
                    link = component.link
                })
                KomponentType.VECTOR -> if (component.vector != null && komponentMediaBaseUrl != null) {
                    items.add(VectorItem(component.vector, komponentMediaBaseUrl, vorlageId))
                }
                // List and YouTube components with a null payload are skipped, while link, parole,
                // vote, PDF and candidate rows are added even when their payload is null.
                KomponentType.LIST -> component.list?.let { items.add(ListItem(it)) }
                KomponentType.DISCLAIMER -> items.add(BorderedTextItem(component.disclaimer))
                KomponentType.PAROLE -> items.add(ParoleItem().apply {
                    parole = component.parole
                })
                KomponentType.YOUTUBE -> component.youtube?.let { items.add(YoutubeItem(it, youtubeEnabled, youtubeListener)) }
                KomponentType.VOTE -> items.add(VoteItem().apply {
                    vote = component.vote
                })
                KomponentType.PDF -> items.add(PdfItem(component.pdf))
                KomponentType.KANDIDAT -> items.add(CandidateItem(component.kandidat, komponentMediaBaseUrl, vorlageId, showImage))
                // Components whose type KomponentType.valueOf does not match add no row.
                null -> {}
            }
        }
        replaceAll(items)
    }

    /**
     * Replaces the [PdfItem] of the given component with its rendered pages,
     * or with a single [PdfLoadingItem] on Android N and below.
     */
    fun updatePdfPages(component: KomponentResponse, downloadedFile: File?, pagesInPixels: List<Float>?, pdfProgressListener: PdfLoadingItem.PdfProgressListener) {
        // Only the first matching PdfItem is changed, because the return inside the inline repeat
        // leaves the method. If downloadedFile or pagesInPixels is null, nothing changes.
        repeat(itemCount) { index ->
            val item = getItem(index)
            if (item is PdfItem && item.pdf === component.pdf && downloadedFile != null && pagesInPixels != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    setItem(index, PdfLoadingItem(downloadedFile, pdfProgressListener))
                } else {
                    // Builds one request per page with its index and pixel offset. For example,
                    // pages [0f, 1200f, 2400f] give three requests that replace the single
                    // PdfItem, so itemCount grows by two.
                    val renderRequests = pagesInPixels.mapIndexed { pageIndex, yInPixels -> FileDownloadRequest(downloadedFile, pageIndex, yInPixels, pdfProgressListener) }
                    replaceRange(index, 1, renderRequests)
                }
                return
            }
        }
    }

    fun waitForPdf(component: KomponentResponse, callback: Runnable) {
        // Swaps the first PdfItem matching component.pdf by identity for a DeferredItem that holds
        // the adapter, the row's position, the component and the callback; with no match the rows
        // stay as they are.
        repeat(itemCount) { index ->
            val item = getItem(index)
            if (item is PdfItem && item.pdf === component.pdf) {
                val pdfId = component.pdf
                val deferredItem = DeferredItem(PdfCompletionCallback(this, index, component, callback))
                setItem(index, deferredItem)
                return
            }
        }
    }
}
