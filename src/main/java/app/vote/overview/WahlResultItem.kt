/*
 * Binds one finished-election row showing the type icon and title from WahlTypResources, the total
 * seat count and a half donut of seat slices. A tap on the row opens the result through the
 * WahlClickListener.
 */
package app.vote.overview

import ch.bk.voteinfo.R
import ch.bk.voteinfo.databinding.ItemWahlResultBinding
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.view.HalfDonutView
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import wahltyp.WahlTypResources

class WahlResultItem(
    @JvmField val wahlId: Int,
    @JvmField val wahlTyp: WahlTyp,
    @JvmField val wahltag: String,
    private val totalSeats: Int,
    private val seatCounts: List<HalfDonutView.Slice>,
    @JvmField val listener: WahlClickListener,
) : BasicItem() {

    override fun bindView(viewHolder: BasicViewHolder) {
        with(ItemWahlResultBinding.bind(viewHolder.view)) {
            val context = root.context

            wahlTypImageView.setImageResource(WahlTypResources.iconRes(wahlTyp))
            wahlTypTextView.setText(WahlTypResources.titleRes(wahlTyp))
            // The {TOTAL} placeholder in the text is replaced, so totalSeats 200 inserts "200".
            voteCountTextView.text = context.getString(
                R.string.wahlresultat_totalsitze,
            ).replace("{TOTAL}", totalSeats.toString())
            donutView.setData(seatCounts)

            // This row always reports that there are no further rounds.
            wahlResultContainer.setOnClickListener { listener.onWahlResultClicked(wahlId, wahlTyp, wahltag, false) }
        }
    }

    override fun getLayoutId(): Int = R.layout.item_wahl_result

    /**
     * The layout id goes in the upper 32 bits and wahlId in the lower ones.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + wahlId
}
