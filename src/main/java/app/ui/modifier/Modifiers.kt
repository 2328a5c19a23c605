package app.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A bar of [color] and [width] along the start side. */
fun Modifier.sideBorder(color: Color, width: Dp): Modifier = drawBehind {
    drawRect(color, Offset.Zero, Size(width.toPx(), size.height))
}

/** Diagonal stripes of [color] on a transparent ground (the projected part of a bar). */
fun Modifier.stripedBackground(color: Color): Modifier = clipToBounds().drawBehind {
    val step = 6.dp.toPx()
    var x = -size.height
    while (x < size.width) {
        drawLine(color, Offset(x, size.height), Offset(x + size.height, 0f), strokeWidth = step / 2)
        x += step
    }
}
