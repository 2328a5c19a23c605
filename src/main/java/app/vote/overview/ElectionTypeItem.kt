package app.vote.overview

import android.widget.ImageView
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.databinding.ListItemWahlTypeBinding
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.view.rounded.RoundFrameLayout
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import util.WahltagFormatter
import wahltyp.WahlTypIconSwitch
import wahltyp.errorMsgSwitch

class ElectionTypeItem(
        private val position: Int,
        private val wahlTyp: WahlTyp,
        private val wahlTag: String,
        private val listener: ItemListener
) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.list_item_wahl_type

    override fun getItemId(): Long = (layoutId.toLong() shl 32) + position

    override fun bindView(viewHolder: BasicViewHolder) {
        val binding = ListItemWahlTypeBinding.bind(viewHolder.view)
        val container: RoundFrameLayout = binding.header
        val icon: ImageView = binding.headerIcon
        val title: TextView = binding.headerTitle
        val subtitle: TextView = binding.headerSubtitle

        icon.setImageResource(wahlTyp.WahlTypIconSwitch)
        title.setText(wahlTyp.errorMsgSwitch)
        subtitle.text = WahltagFormatter.format(viewHolder.context, wahlTag)

        container.setOnClickListener { listener.onWahlTypeClicked(wahlTyp) }
    }
}
