/*
 * Renders a region map into a bitmap for Compose. produceState starts at null and reruns whenever
 * a key changes: the data, region type, theme, label flag or size. On a background dispatcher it
 * fills a non-interactive renderer's overlay with regions, lakes, colour settings and data, then
 * draws it as large as its aspect ratio fits the box.
 */
package regionmap

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import app.map.gl.MapRenderers
import app.ui2.ColorblindPrefs
import ch.bk.voteinfo.shared.map.MapOverlayFactory
import ch.bk.voteinfo.shared.map.RegionType
import ch.bk.voteinfo.shared.map.WahlenRegionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import regions.RegionRepository

/**
 * The map of [regionType] regions coloured by [regionData] (counted, projected, further round), rendered off the
 * main thread into a bitmap that fits [w] x [h] pixels; null until it is ready.
 */
@Composable
fun rememberRegionMapBitmap(
    context: Context,
    regionData: Map<Int, WahlenRegionData>,
    regionType: RegionType,
    isDarkTheme: Boolean,
    showLabels: Boolean,
    w: Int,
    h: Int,
): State<Bitmap?> = produceState<Bitmap?>(null, regionData, regionType, isDarkTheme, showLabels, w, h) {
    value = withContext(Dispatchers.Default) {
        val renderer = MapRenderers.createNonInteractiveRenderer(context)
        MapOverlayFactory.addWahlenOverviewOverlay(renderer).apply {
            setRegions(RegionRepository.loadTriangulations(regionType, context), regionType)
            setUsesColorblindColor(ColorblindPrefs.isColorBlindMode(context))
            setUsesDefaultFarbschema(true)
            setSeen(RegionRepository.loadSeenRegions(context))
            setData(HashMap(regionData))
        }
        renderer.setIsDarkmode(isDarkTheme)
        val aspectRatio = renderer.setSwitzerlandBounds()
        // The width is the smaller of the box width and what the box height allows. For example,
        // w=1000, h=400 and aspect 1.6 give min(1000, 640)=640, and a height of 640/1.6=400.
        val width = minOf(w.toFloat(), h * aspectRatio).toInt()
        if (width <= 0 || aspectRatio <= 0f) null else MapRenderers.renderToBitmap(renderer, width, (width / aspectRatio).toInt())
    }
}
