/*
 * Binds the map card for one election type. A non-interactive renderer draws the cantons, with
 * their seen state, the colour-blind setting and the given region data, into a bitmap. The header
 * shows the type's icon, title and allocated seats. Rendering needs the ImageView's measured size,
 * so it happens at once when layout is settled and is otherwise deferred to MapLayoutListener. The
 * highlighted flag sets the bottom padding and the header corners, and header clicks go to
 * NavigationClickListener with this item.
 */
package app.vote.overview

import android.widget.ImageView
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.databinding.ListItemElectionMapBinding
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.shared.map.MapOverlayFactory
import ch.bk.voteinfo.shared.map.RegionType
import ch.bk.voteinfo.shared.map.WahlenRegionData
import ch.bk.voteinfo.view.rounded.RoundFrameLayout
import ch.bk.voteinfo.view.rounded.RoundedView.RoundedLayoutHelper
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import java.util.HashMap
import app.map.gl.MapRenderers
import app.ui2.ColorblindPrefs
import regions.RegionRepository
import wahltyp.WahlTypResources

class ElectionMapItem(
        @JvmField val position: Int,
        @JvmField val wahlTyp: WahlTyp,
        @JvmField val wahlTag: String,
        private val assignedSeats: Int,
        private val totalSeats: Int,
        private val highlighted: Boolean,
        private val mapData: Map<Int, WahlenRegionData>,
        @JvmField val listener: WahlClickListener
) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.list_item_election_map

    /**
     * The layout id sits in the upper 32 bits, so ids within this layout differ only by position.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + position

    override fun bindView(viewHolder: BasicViewHolder) {
        val view = viewHolder.view
        val binding = ListItemElectionMapBinding.bind(view)
        val header: RoundFrameLayout = binding.header
        val headerIcon: ImageView = binding.headerIcon
        val headerSeats: TextView = binding.headerSeats
        val headerTitle: TextView = binding.headerTitle
        val mapImage: ImageView = binding.mapImage
        val context = view.context
        val mapView = mapImage.context

        val mapRenderer = MapRenderers.createNonInteractiveRenderer(mapView)
        MapOverlayFactory.addWahlenOverviewOverlay(mapRenderer).apply {
            val regionType = RegionType.CANTON
            setRegions(RegionRepository.loadTriangulations(regionType, mapView), regionType)
            setUsesColorblindColor(ColorblindPrefs.isColorBlindMode(mapView))
            setUsesDefaultFarbschema(true)
            setSeen(RegionRepository.loadSeenRegions(mapView))
            // HashMap(mapData) hands the overlay a copy instead of the item's own map.
            setData(HashMap(mapData))
        }
        // Measured sizes are only valid after layout with none pending; before that they can be 0
        // or stale, so the render waits for the listener.
        if (mapImage.isLaidOut && !mapImage.isLayoutRequested) {
            val aspectRatio = mapRenderer.setSwitzerlandBounds()
            val height = mapImage.measuredHeight
            val width = aspectRatio * height
            // Fits the map to the view height and caps it at the width: an aspect ratio of 1.5 and
            // a height of 200 give a width of 300, but with a measured width of 250, widthPx is
            // 250 and the bitmap height is 250 / 1.5 = 166.
            val widthPx = width.coerceAtMost(mapImage.measuredWidth.toFloat()).toInt()
            mapImage.setImageBitmap(MapRenderers.renderToBitmap(mapRenderer, widthPx, (widthPx / aspectRatio).toInt()))
        } else {
            mapImage.addOnLayoutChangeListener(MapLayoutListener(mapRenderer, mapImage))
        }

        headerIcon.setImageResource(WahlTypResources.iconRes(wahlTyp))
        headerTitle.setText(WahlTypResources.titleRes(wahlTyp))
        // As an expression, this when must cover every WahlTyp, so a new type needs a branch here;
        // the two placeholders in the string are filled with the seat counts.
        headerSeats.text = when (wahlTyp) {
            WahlTyp.NATIONALRAT, WahlTyp.STAENDERAT -> context.getString(R.string.wahlen_bundestag_seats_allocated)
                    .replace("{VERGEBEN}", assignedSeats.toString())
                    .replace("{TOTAL}", totalSeats.toString())
        }
        val headerBottomPadding = context.resources.getDimensionPixelSize(if (highlighted) {
            R.dimen.padding_gap2
        } else {
            R.dimen.padding_gap1
        })
        view.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd, headerBottomPadding)

        val roundedPx = context.resources.getDimension(R.dimen.card_rounded)
        // The header's top corners are always rounded, and a highlighted card gets square bottom
        // corners together with the larger bottom padding.
        val roundedHeaderPx = if (highlighted) 0f else roundedPx
        RoundedLayoutHelper.applyCornerRadii(header, roundedPx, roundedPx, roundedHeaderPx, roundedHeaderPx)

        header.setOnClickListener(NavigationClickListener(0, this))
    }
}
