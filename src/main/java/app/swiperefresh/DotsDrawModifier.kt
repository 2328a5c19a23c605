/*
 * Fills the bounds with a background colour, draws stripes tilted 45° across it and then draws the
 * content on top. The stripes come from one loop that steps a thin rectangle to the right,
 * rotating each about its own centre, all inside a clip to the drawing size.
 */
package app.swiperefresh

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Dp
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

internal class DotsDrawModifier(
    private val dotColor: Color,
    private val backgroundColor: Color,
    private val dotRadius: Dp,
    private val dotSpacing: Dp,
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo), DrawModifier {

    override fun ContentDrawScope.draw() {
        // Rotated stripes reach past the edges, and this clip keeps them inside the bounds.
        clipRect {
            drawRect(color = backgroundColor)

            // Angle of progression.
            val angle = 45f * PI / 180

            // The stripe length is about 1.414 × the longer side, so a rotated stripe still spans
            // the area. For a 100×200 px area it is about 282.8 px.
            val offset = kotlin.math.max(size.height, size.width) * 2f * sin(angle).toFloat()
            val dotSize = Size(dotRadius.toPx(), offset)
            // The gap between stripes is dotSpacing scaled by 2·sin 45°, about 1.414 × dotSpacing,
            // rounded to whole pixels.
            val spacing = (sin(angle) * (dotSpacing.toPx() * 2f)).roundToInt()

            // The loop starts a quarter length left of the area and stops at 1.25 lengths, so the
            // tilted ends still cover the corners. For 282.8 that runs from about −70.7 to 353.6.
            var xOffset = -offset * 0.25f
            while (xOffset < offset * 1.25) {
                val yOffset = (size.height - offset) / 2f
                val outerOval = Rect(Offset(x = xOffset, y = yOffset), dotSize)
                // Only this stripe is rotated, about its own centre, so each step along x stays a
                // plain horizontal move.
                withTransform({ rotate(45f, outerOval.center) }) {
                    drawRect(
                        color = dotColor,
                        topLeft = outerOval.topLeft,
                        size = outerOval.size
                    )
                }

                xOffset += outerOval.width + spacing
            }
            // The content is drawn last, so it paints over the background and the stripes.
            this@draw.drawContent()
        }
    }
}
