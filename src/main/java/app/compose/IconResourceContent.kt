/*
 * Shows a drawable resource id as a Material Icon tinted with the current content color.
 */
package app.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
internal fun IconResourceContent(
    iconRes: Int,
) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
    )
}
