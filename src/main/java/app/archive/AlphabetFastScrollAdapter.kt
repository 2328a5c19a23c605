/*
 * Recycler adapter that gives the fast scroller a section label taken from the alphabet items in
 * its list. It also exposes a geo id and an overview click listener as Java-visible fields.
 */
package app.archive

import android.content.Context
import app.vote.overview.OverviewClickListener
import ch.bk.voteinfo.view.FastScroller
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

class AlphabetFastScrollAdapter(
    context: Context,
    @JvmField val geoId: Int,
    onVorlageOverviewClickedListener: OverviewClickListener
) : BasicRecyclerViewAdapter(context), FastScroller.SectionTextProvider {

    @JvmField
    val listener: OverviewClickListener = onVorlageOverviewClickedListener

    override fun getSectionText(position: Int): String {
        // A position equal to itemCount passes this check, but the loop below then runs zero times
        // and the empty label is returned.
        if (position < 0 || position > itemCount) {
            return ""
        }
        // Uses the first alphabet item at or after the given position.
        for (i in position until itemCount) {
            val currentItem = getItem(i)
            if (currentItem is FastScrollingAlphabetItem) {
                return getItem(i).let { (it as FastScrollingAlphabetItem).sectionLetter }
            }
        }
        return ""
    }
}
