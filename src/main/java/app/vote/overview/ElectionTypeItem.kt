/*
 * Binds a header row for one election type. It shows the type's icon and title from
 * WahlTypResources and a headline date that TextFormatter formats from wahlTag. Clicks on the
 * header container go to ClickDispatcher with this item.
 */
package app.vote.overview

import android.widget.ImageView
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.databinding.ListItemWahlTypeBinding
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.view.rounded.RoundFrameLayout
import ch.ubique.libs.view.recycler.BasicItem
import app.screen.base.ClickDispatcher
import app.ui2.TextFormatter
import ch.ubique.libs.view.recycler.BasicViewHolder
import wahltyp.WahlTypResources

class ElectionTypeItem(
        @JvmField val position: Int,
        @JvmField val wahlTyp: WahlTyp,
        @JvmField val wahlTag: String,
        @JvmField val listener: WahlClickListener
) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.list_item_wahl_type

    /**
     * The layout id is shifted into the upper 32 bits, so rows of this layout get distinct ids
     * only through position.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + position

    override fun bindView(viewHolder: BasicViewHolder) {
        val binding = ListItemWahlTypeBinding.bind(viewHolder.view)
        val container: RoundFrameLayout = binding.header
        val icon: ImageView = binding.headerIcon
        val title: TextView = binding.headerTitle
        val subtitle: TextView = binding.headerSubtitle

        icon.setImageResource(WahlTypResources.iconRes(wahlTyp))
        title.setText(WahlTypResources.titleRes(wahlTyp))
        subtitle.text = TextFormatter.formatHeadlineDate(viewHolder.context, wahlTag)

        container.setOnClickListener(ClickDispatcher(1, this))
    }
}
