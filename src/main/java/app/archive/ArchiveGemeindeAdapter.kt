/*
 * Adapter for one Gemeinde's archive rows that also gives the fast scroller its bubble text. For a
 * position, it finds the year label by scanning forward to the next year-marker row. The Gemeinde
 * and the Vorlage click listener are exposed as plain fields.
 */
package app.archive

import android.content.Context
import app.listener.VorlageClickListener
import app.ui2.TextFormatter
import ch.bk.voteinfo.shared.gemeinden.Gemeinde
import ch.bk.voteinfo.view.FastScroller
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

/**
 * Adapter of the archive of one Gemeinde; the fast scroller shows the year of the rows.
 */
class ArchiveGemeindeAdapter(
    context: Context,
    @JvmField val gemeinde: Gemeinde?,
    @JvmField val vorlageClickListener: VorlageClickListener,
) : BasicRecyclerViewAdapter(context), FastScroller.SectionTextProvider {

    override fun getSectionText(position: Int): String {
        // Negative positions start at 0. With no rows, or no year marker at or after the position,
        // the text is empty. For example, rows [Vorlage, Year 2020, Vorlage] give 2020's label for
        // position 0 and "" for position 2.
        for (i in position.coerceAtLeast(0) until itemCount) {
            val item = getItem(i)
            if (item is FastScrollingYearItem) {
                return TextFormatter.formatArchivScrolling(item.scrollKey)
            }
        }
        return ""
    }
}
