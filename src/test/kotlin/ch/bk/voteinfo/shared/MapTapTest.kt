/*
 * Builds a map renderer and a region overlay whose texture callbacks return nothing, loads every
 * region type's triangulations from RegionRepository, sizes the surface to 698 × 442 and fits
 * Switzerland to it. Raw touch sequences then go through onTouchEvent. A tap must report, through
 * clickRegion, the id of the region under the point in the layer chosen by the last setRegionType.
 * A small move still counts as a tap and a long move does not, and a tap outside every region
 * calls resetSelectedRegion. The clicked and resets fields collect these calls for the assertions.
 */
package ch.bk.voteinfo.shared

import ch.bk.voteinfo.AppTestRunner
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.shared.map.MapOverlayFactory
import ch.bk.voteinfo.shared.map.MapViewRenderer
import ch.bk.voteinfo.shared.map.MapViewRendererDelegate
import ch.bk.voteinfo.shared.map.RegionData
import ch.bk.voteinfo.shared.map.RegionOverlayCallbacks
import ch.bk.voteinfo.shared.map.RegionType
import ch.bk.voteinfo.shared.map.TextureHolder
import ch.bk.voteinfo.shared.map.TextureSize
import ch.bk.voteinfo.shared.map.TouchAction
import ch.bk.voteinfo.shared.map.TouchEvent
import ch.bk.voteinfo.shared.map.TouchLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import regions.RegionRepository

@RunWith(AppTestRunner::class)
class MapTapTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * clickRegion appends ids here in call order, and the assertions compare the whole list.
     */
    private val clicked = ArrayList<Int>()
    private var resets = 0

    private fun touch(renderer: MapViewRenderer, action: TouchAction, x: Float, y: Float) =
        renderer.onTouchEvent(TouchEvent(arrayListOf(TouchLocation(x, y)), action))

    @Test
    fun aTapReportsTheRegionUnderItInTheShownLayer() {
        // The delegate returns no textures and ignores invalidate, because only the hit-testing is
        // checked.
        val renderer = MapViewRenderer.create(object : MapViewRendererDelegate() {
            override fun loadImageToTexture(imagePath: String): TextureHolder? = null
            override fun invalidate() {}
        }, 2f)
        val overlay = MapOverlayFactory.addRegionOverlay(renderer, object : RegionOverlayCallbacks() {
            // Labels get a zero size and no texture, so no label drawing takes part in the test.
            override fun measureLabel(info: RegionData) = TextureSize(0, 0)
            override fun drawLabel(width: Int, height: Int, info: RegionData): TextureHolder? = null
            override fun clickRegion(regionId: Int) = clicked.add(regionId)
            override fun resetSelectedRegion() {
                resets++
            }
        }, false)
        // The regions of every type are loaded up front, so setRegionType only switches which
        // layer answers taps.
        for (type in RegionType.values()) overlay.setRegions(RegionRepository.loadTriangulations(type, context), type)
        renderer.onSurfaceChanged(698, 442)
        // 698 / 3490 and 442 / 2210 both give 0.2 pixel per map unit. The returned ratio must
        // therefore equal 3490 / 2210 ≈ 1.5792.
        assertEquals(3490f / 2210f, renderer.setSwitzerlandBounds(), 1e-4f)

        // Bern lies at map position (1150, 960), view pixel (230, 192) at 0.2 pixel per map unit.
        overlay.setRegionType(RegionType.CANTON)
        // A DOWN and UP at the same pixel form a tap in the canton layer, which is expected to
        // report 2.
        touch(renderer, TouchAction.DOWN, 230f, 192f)
        touch(renderer, TouchAction.UP, 230f, 192f)
        overlay.setRegionType(RegionType.GEMEINDE)
        touch(renderer, TouchAction.DOWN, 230f, 192f)
        // A move of 2 px right and 1 px down stays a tap, and in the Gemeinde layer the same spot
        // reports 351.
        touch(renderer, TouchAction.MOVE, 232f, 193f)
        touch(renderer, TouchAction.UP, 232f, 193f)
        assertEquals(listOf(2, 351), clicked)

        // A drag is no tap; a tap beside every Gemeinde (in Graubünden) resets the selection.
        touch(renderer, TouchAction.DOWN, 230f, 192f)
        // A 50 px move makes a drag, so neither a click nor a reset may follow.
        touch(renderer, TouchAction.MOVE, 280f, 192f)
        touch(renderer, TouchAction.UP, 280f, 192f)
        // The pixel (560, 252) is map position (2800, 1260) at 0.2 pixel per unit. Tapping there,
        // outside every Gemeinde, must reset the selection once and leave clicked unchanged.
        touch(renderer, TouchAction.DOWN, 560f, 252f)
        touch(renderer, TouchAction.UP, 560f, 252f)
        assertEquals(listOf(2, 351), clicked)
        assertEquals(1, resets)
    }
}
