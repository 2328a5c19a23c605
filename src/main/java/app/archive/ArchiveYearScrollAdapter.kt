/*
 * Recycler adapter that gives the fast scroller a label for each position. It scans forward from
 * that position to the first year item and formats that item's scroll key through TextFormatter.
 * Both listeners are exposed as Java-visible fields.
 */
package app.archive

import android.content.Context
import app.archive.ui.MultiCallback
import app.listener.VorlageClickListener
import app.ui2.TextFormatter
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.view.FastScroller
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

class ArchiveYearScrollAdapter(
    context: Context,
    private val kanton: AreaInformation,
    vorlageClickListener: MultiCallback, wahlClickListener: MultiCallback
) : BasicRecyclerViewAdapter(context), FastScroller.SectionTextProvider {

    /**
     * The MultiCallback passed in is exposed under its VorlageClickListener type, so MultiCallback
     * has to implement that interface.
     */
    @JvmField
    val vorlageListener: VorlageClickListener = vorlageClickListener
    @JvmField
    val wahlListener: MultiCallback = wahlClickListener

    override fun getSectionText(position: Int): String {
        // Negative positions get an empty label. Position equal to itemCount, or a position with
        // no year item after it, also ends with an empty label.
        if (position < 0 || position > itemCount) {
            return ""
        }
        // Uses the first year item at or after the given position.
        for (i in position until itemCount) {
            val currentItem = getItem(i)
            if (currentItem is FastScrollingYearItem) {
                return getItem(i).let { TextFormatter.formatArchivScrolling((it as FastScrollingYearItem).scrollKey) }
            }
        }
        return ""
    }
}
