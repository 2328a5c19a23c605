package information.item

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.VoteResponse
import ch.bk.voteinfo.view.VoteView
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/** A vote component: its title and one bar per value (label, then the value's share of all as a bar, with the count). */
class VoteItem : BasicItem() {
    var vote: VoteResponse? = null

    override fun getLayoutId(): Int = R.layout.item_vote

    override fun bindView(holder: BasicViewHolder) {
        val vote = vote
        val title = holder.findViewById<TextView>(R.id.vote_title)
        title.text = vote?.titel
        title.visibility = if (vote?.titel.isNullOrEmpty()) View.GONE else View.VISIBLE

        val bars = holder.findViewById<LinearLayout>(R.id.vote_bars)
        bars.removeAllViews()
        val inflater = LayoutInflater.from(holder.context)
        val labelSpace = holder.context.resources.getDimensionPixelSize(R.dimen.voteLabelSpace)
        // each value is a count of votes: its bar is its share of all the component's votes, its label the count
        val total = vote?.balken.orEmpty().sumOf { it.value }
        vote?.balken.orEmpty().forEach { balken ->
            val row = inflater.inflate(R.layout.item_vote_bar, bars, false)
            row.findViewById<TextView>(R.id.vote_bar_label).text = balken.label
            val bar = row.findViewById<VoteView>(R.id.vote_bar)
            bar.setLabel("${balken.value}")
            bar.setPercentage(if (total > 0) balken.value * 100.0 / total else 0.0)
            bar.setMaxLenght(labelSpace)
            bars.addView(row)
        }
    }
}
