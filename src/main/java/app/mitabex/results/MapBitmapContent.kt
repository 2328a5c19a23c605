/*
 * Returns a composable lambda for a BoxWithConstraints scope. It asks rememberRegionMapBitmap for
 * a labelled light-theme map sized to the box's maximum width and height in pixels. It reads the
 * remembered result's current value and shows a centred progress spinner while that value is null,
 * or the bitmap once one is present.
 */
package app.mitabex.results

import androidx.compose.foundation.Image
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
import ch.bk.voteinfo.shared.map.WahlenRegionData
import regionmap.rememberRegionMapBitmap

// Box content that renders the municipality map at the size of the available constraints
fun MapBitmapContent(
    regionData: Map<Int, WahlenRegionData>
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val c = LocalContext.current
    val bitmap = rememberRegionMapBitmap(
        c,
        regionData,
        RegionType.GEMEINDE,
        isDarkTheme = false,
        showLabels = true,
        w = constraints.maxWidth,
        h = constraints.maxHeight
    ).value

    if (bitmap == null) {
        // A null bitmap means none is available yet. The spinner is padded by 50 dp above and
        // below, and a later recomposition with a bitmap replaces it with the image.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(vertical = 50.dp)
                .align(Alignment.Center)
        )
    } else {
        // Converts the Android Bitmap to a Compose ImageBitmap. The null content description marks
        // the map as decorative for accessibility services.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
