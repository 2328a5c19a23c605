/*
 * Binds one canton row of an overview list: name and icon come from CantonRepository looked up by
 * cantonId, and the subtitle is localized from subtitles. Clicks on the container go to
 * ViewClickHandler with this item, and only the bottom corners can be rounded.
 */
package app.vote.overview

import android.widget.ImageView
import android.widget.TextView
import repository.CantonRepository
import ch.bk.voteinfo.R
import ch.bk.voteinfo.databinding.ListItemCantonWahlVorlagenBinding
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.view.rounded.RoundFrameLayout
import ch.bk.voteinfo.view.rounded.RoundedView.RoundedLayoutHelper
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import localization.localize

class CantonItem(
        @JvmField val position: Int,
        @JvmField val wahlTag: String,
        @JvmField val cantonId: Int,
        private val subtitles: List<LocalizedString>,
        private val roundedBottom: Boolean,
        @JvmField val listener: WahlClickListener
) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.list_item_canton_wahl_vorlagen

    /**
     * Packs the layout id into the upper 32 bits, position from bit 16 and cantonId into the low
     * bits; for example, position 2 and cantonId 7 add 131072 + 7 = 131079 to the shifted layout
     * id, so rows that differ in position or canton get different ids.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + (position shl 16) + cantonId

    override fun bindView(viewHolder: BasicViewHolder) {
        val view = viewHolder.view
        val binding = ListItemCantonWahlVorlagenBinding.bind(view)
        val cantonIcon: ImageView = binding.cantonIcon
        val cantonName: TextView = binding.cantonName
        val container: RoundFrameLayout = binding.container
        val wahlen: TextView = binding.subtitle
        val context = view.context

        val canton = CantonRepository.getInstance(context.assets).getAreaInformation(cantonId)
        cantonName.text = canton.getAreaName(context)
        cantonIcon.setImageResource(canton.getImageIdentifier(context))
        wahlen.text = localize(context, subtitles)

        // Top corners stay square, and 0f resets the bottom ones when a recycled view is rebound
        // for a row without rounding.
        val roundedPx = if (roundedBottom) context.resources.getDimension(R.dimen.card_rounded) else 0f
        RoundedLayoutHelper.applyCornerRadii(container, 0f, 0f, roundedPx, roundedPx)

        container.setOnClickListener(ViewClickHandler(1, this))
    }
}
