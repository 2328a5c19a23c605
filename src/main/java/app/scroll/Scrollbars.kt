package app.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

private val ThumbColor = Color(0x66888888)

/** Draws a thin scrollbar thumb at the end side while the content of [state] can scroll. */
fun Modifier.verticalScrollbar(state: ScrollState): Modifier = drawWithContent {
    drawContent()
    if (state.maxValue > 0 && state.maxValue < Int.MAX_VALUE) {
        val visible = size.height
        val total = visible + state.maxValue
        drawThumb(visible * visible / total, state.value / total * visible)
    }
}

/** Draws a thin scrollbar thumb at the end side while the list of [state] has items outside the screen. */
fun Modifier.lazyListScrollbar(state: LazyListState): Modifier = drawWithContent {
    drawContent()
    val info = state.layoutInfo
    val shown = info.visibleItemsInfo.size
    if (info.totalItemsCount > shown && shown > 0) {
        val itemHeight = size.height / info.totalItemsCount
        drawThumb(itemHeight * shown, itemHeight * state.firstVisibleItemIndex)
    }
}

private fun ContentDrawScope.drawThumb(length: Float, offset: Float) {
    val width = 4.dp.toPx()
    drawRect(ThumbColor, Offset(size.width - width, offset), Size(width, length))
}
