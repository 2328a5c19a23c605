/*
 * Draws a round, clickable clear icon that reports an empty string through onClear. As an
 * AnimatedVisibilityScope extension, it can only be called inside AnimatedVisibility content.
 */
package app.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import ch.bk.voteinfo.R
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

@Composable
internal fun AnimatedVisibilityScope.ClearIconContent(
    onClear: (String) -> Unit,
) {
    val clearIcon = painterResource(R.drawable.icon_clear)
    // Clipping to a circle before clickable keeps the press ripple round.
    Icon(
        painter = clearIcon,
        contentDescription = null,
        modifier =
        Modifier
            .clip(CircleShape)
            .clickable { onClear("") },
    )
}
