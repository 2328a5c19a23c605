package app.canton.map

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import ch.bk.voteinfo.shared.map.RegionType
import mapimage.CantonMapKt
import mapstate.MapStateHolder
import painting.BitmapContent
import preview.MapImagePreview
import progress.LoadingIndicator

/**
 * Content of the canton map's BoxWithConstraints block: shows the rendered canton bitmap,
 * or a loading indicator while no bitmap is available yet.
 */
@OptIn(InternalComposeApi::class)
class CantonMapBoxContent(
    val mapViewModel: MapStateHolder.MapViewModel
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = dirty or if (
                composer.changed(scope)
            ) 0x4 else 0x2
        }
        // Skip recomposition when the scope is unchanged and the composer allows skipping.
        if ((dirty and 0x5b) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(LocalContext)
            val cantonBitmapState = CantonMapKt.rememberCantonMap(
                context,
                mapViewModel.mapData,
                RegionType.CANTON,
                true,
                false,
                scope.constraints.maxWidth,
                scope.constraints.maxHeight,
                composer
            )
            val cantonBitmap = cantonBitmapState
                .value as Bitmap?
            if (cantonBitmap == null) {
                composer
                    .startReplaceableGroup(
                        -670484362
                    )
                val align2 = with(scope) {
                    androidx.compose.foundation.layout.c_2.g(Modifier, 0.0f, 50, 1)
                        .align(
                            Alignment.Center
                        )
                }
                LoadingIndicator.draw(
                    align2,
                    0L,
                    0.0f,
                    0L,
                    0,
                    composer,
                    0
                )
                composer
                    .endReplaceableGroup()
            } else {
                composer
                    .startReplaceableGroup(
                        -670349047
                    )
                MapImagePreview.show(
                    BitmapContent(cantonBitmap),
                    null,
                    composer,
                    252
                )
                composer
                    .endReplaceableGroup()
            }
        }
    }
}
