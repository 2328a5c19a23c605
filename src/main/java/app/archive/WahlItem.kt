/*
 * Renders one archived election row from a WahlResponse. The row shows a title string chosen by
 * election type, plus the area's image and short name. A ClickHandler built with the value 3 and
 * this item handles taps. The wahltag is the scroll key, and equality and hash depend only on the
 * WahlResponse.
 */
package app.archive

import app.archive.ui.MultiCallback
import app.canton.map.ClickHandler
import wahltyp.WahlTypResources
import ch.bk.voteinfo.R
import ch.bk.voteinfo.databinding.WahlArchiveItemBinding
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.model.wahlen.overview.WahlResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class WahlItem(
        @JvmField val wahl: WahlResponse,
        private val areaInformation: AreaInformation,
        @JvmField val listener: MultiCallback
) : BasicItem(), FastScrollingYearItem {

    override fun getLayoutId(): Int = R.layout.wahl_archive_item

    override val scrollKey: String
        get() = wahl.wahltag

    override fun bindView(viewHolder: BasicViewHolder) {
        // The binding is created from the view on each bind, so it always targets the view
        // currently being recycled.
        val binding = WahlArchiveItemBinding.bind(viewHolder.view)
        val context = binding.root.context
        binding.title.text = context.getString(WahlTypResources.titleRes(wahl.wahlTyp))
        binding.content.wahlKantonIcon.setImageResource(areaInformation.getImageIdentifier(context))
        binding.content.subtitle.text = areaInformation.shortName
        binding.root.setOnClickListener(ClickHandler(3, this))
    }

    // The layout id in the upper bits keeps ids distinct across item types.
    override fun getItemId() = (layoutId.toLong() shl 32) + wahl.wahlId

    /**
     * areaInformation and listener play no part in equality, so items for the same WahlResponse
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as WahlItem

        if (wahl != other.wahl) return false

        return true
    }

    override fun hashCode(): Int {
        return wahl.hashCode()
    }
}
