/*
 * Draws the canton map to fit its box, with a centred spinner until a bitmap is available. The
 * class holds the view model whose mapData is rendered, and it is invoked inside a
 * BoxWithConstraints so the box's pixel limits reach rendering.
 */
package app.canton.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.shared.map.RegionType
import regionmap.rememberRegionMapBitmap

/**
 * Content of the canton map's BoxWithConstraints block: shows the rendered canton bitmap,
 * or a loading indicator while no bitmap is available yet.
 */
class CantonMapBoxContent(
    val mapViewModel: MapStateHolder.MapViewModel
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) = with(scope) {
        // The bitmap is requested at the box's maximum pixel width and height, in the current
        // dark-theme mode.
        val cantonBitmap = rememberRegionMapBitmap(
            LocalContext.current,
            mapViewModel.mapData,
            RegionType.CANTON,
            isSystemInDarkTheme(),
            false,
            constraints.maxWidth,
            constraints.maxHeight,
        ).value
        // Null means no bitmap is available yet.
        if (cantonBitmap == null) {
            CircularProgressIndicator(Modifier.padding(vertical = 50.dp).align(Alignment.Center))
        } else {
            // A null content description leaves the image without an accessibility label.
            Image(cantonBitmap.asImageBitmap(), null, Modifier.align(Alignment.Center))
        }
    }
}
