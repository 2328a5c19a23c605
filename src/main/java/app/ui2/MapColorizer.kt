/*
 * Draws a Vorlage card's small map off screen. It builds a non-interactive renderer and a region
 * overlay set for dark mode, colorblind mode and the colour scheme, and gives it one yes-share
 * entry per result area. Bounds and rendering wait for the image view's layout, because the
 * bitmap's size comes from the view's width.
 */
package app.ui2

import android.widget.ImageView
import androidx.core.view.doOnLayout
import app.map.gl.MapRenderers
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.shared.map.MapOverlayFactory
import ch.bk.voteinfo.shared.map.RegionData
import ch.bk.voteinfo.shared.map.RegionOverlayCallbacks
import ch.bk.voteinfo.shared.map.RegionType
import ch.bk.voteinfo.shared.map.TextureHolder
import ch.bk.voteinfo.shared.map.TextureSize
import ch.ubique.libs.kt.extensions.isInDarkMode
import regions.RegionRepository

/**
 * Draws the small result map of a Vorlage card: the result areas coloured by their yes share, rendered off screen
 * into the image view.
 */
object MapColorizer {

    /** Small maps show no labels and take no taps. */
    private val noLabels = object : RegionOverlayCallbacks() {
        // A zero size means no label space is measured.
        override fun measureLabel(info: RegionData) = TextureSize(0, 0)
        override fun drawLabel(width: Int, height: Int, info: RegionData): TextureHolder? = null
        // Returning false leaves every tap unhandled.
        override fun clickRegion(regionId: Int) = false
        override fun resetSelectedRegion() {}
    }

    /**
     * Lets Java callers use MapColorizer.colorize without the INSTANCE field.
     */
    @JvmStatic
    fun colorize(
        imageView: ImageView,
        geoLevelnummer: Int,
        geoLevelType: GeoLevelType,
        areas: ArrayList<*>,
        regionType: RegionType?,
        colorIndex: Int,
        defaultColorScheme: Boolean,
    ) {
        val context = imageView.context
        // A null region type falls back to cantons, for the triangulations and the data alike.
        val type = regionType ?: RegionType.CANTON
        // Each call creates its own renderer.
        val renderer = MapRenderers.createNonInteractiveRenderer(context)
        val overlay = MapOverlayFactory.addRegionOverlay(renderer, noLabels, context.isInDarkMode())
        overlay.setUsesDefaultFarbschema(defaultColorScheme)
        overlay.setUsesColorblindColor(ColorblindPrefs.isColorBlindMode(context))
        overlay.setRegions(RegionRepository.loadTriangulations(type, context), type)
        overlay.setRegionType(type)
        val data = HashMap<Int, RegionData>()
        // Entries that are not ResultGebiet are skipped. Because the key is geoLevelnummer, a
        // duplicate number overwrites the earlier entry.
        for (area in areas.filterIsInstance<ResultGebiet>()) {
            val balken = area.resultat?.balken
            // An area without a result gets share 0, no stripes and no grey, with the last flag
            // set; jaProzent 54.3 becomes 54.3f.
            data[area.geoLevelnummer] = RegionData(
                balken?.jaProzent?.toFloat() ?: 0f,
                area.geoLevelname,
                balken?.isGestreift ?: false,
                balken?.isGrau ?: false,
                area.resultat == null,
            )
        }
        overlay.setData(data, type)
        // The size is only known after layout; if the view is already laid out, doOnLayout runs at
        // once.
        imageView.doOnLayout {
            // Both bound setters return the aspect ratio used for the height.
            val aspectRatio = if (geoLevelType == GeoLevelType.NATIONAL) {
                renderer.setSwitzerlandBounds()
            } else {
                renderer.setBounds(RegionRepository.loadBounds(context, geoLevelnummer))
            }
            val width = imageView.width
            // Skips rendering for a zero width or a non-positive ratio. For example, width 600 and
            // ratio 1.5 give a 600×400 bitmap.
            if (width > 0 && aspectRatio > 0) {
                imageView.setImageBitmap(MapRenderers.renderToBitmap(renderer, width, (width / aspectRatio).toInt()))
            }
        }
    }
}
