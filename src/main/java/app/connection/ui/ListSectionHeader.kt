/*
 * Draws a header row with the list title on the left and an icon button on the right, forwarding
 * taps on the button to the caller's onClick. The row paints the theme background itself with a
 * rectangular shape, so the header is opaque rather than showing content beneath it.
 */
package app.connection.ui

import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R
import theme.backgroundColor
import theme.titleStyle

/**
 * Kopfzeile mit Titel und Schaltfläche.
 */
@Composable
internal fun LazyItemScope.ListSectionHeader(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .background(backgroundColor(), RectangleShape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the button leaves over, which pushes the button
        // to the right edge; padding is applied inside that weighted space.
        Text(
            text = stringResource(R.string.title_list),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp, vertical = 15.dp),
            style = titleStyle(),
        )
        // The icon is the shared ScreenIconLambdaInstance, whose contentDescription is null, so
        // the button carries no text label of its own.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(end = 5.dp),
            content = ComposableSingletons.ScreenIconLambdaInstance,
        )
    }
}
