/*
 * Renders the map bitmap into an ImageView once a layout pass has produced measured sizes. It uses
 * the same height-fit, width-capped sizing as the immediate path in ElectionMapItem.
 */
package app.vote.overview

import android.view.View
import android.widget.ImageView
import ch.bk.voteinfo.shared.map.MapViewRenderer
import app.map.gl.MapRenderers

class MapLayoutListener(val mapRenderer: MapViewRenderer, private val curImageView: ImageView) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        // The listener is removed first so the render runs once, not again on every later layout
        // change.
        v.removeOnLayoutChangeListener(this)

        // Fit the map to the view height, capped at the view width
        val aspectRatio = mapRenderer.setSwitzerlandBounds()
        val height = curImageView.measuredHeight
        val width = aspectRatio * height
        val widthPx = width.coerceAtMost(curImageView.measuredWidth.toFloat()).toInt()

        curImageView.setImageBitmap(MapRenderers.renderToBitmap(mapRenderer, widthPx, (widthPx / aspectRatio).toInt()))
    }
}
