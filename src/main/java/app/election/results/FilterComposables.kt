/*
 * Defines two shared composable lambdas for the filter screen: a clear-selection button label in
 * the accent color and an 18sp filter heading, both taking their text from string resources.
 */
package app.election.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ch.bk.voteinfo.R
import theme.accentColor
import theme.bodyStyle
import theme.withColor

internal object FilterComposables {
    /**
     * The RowScope receiver lets this lambda be passed directly as a Material button's row
     * content.
     */
    val TEXT_BUTTON_CONTENT: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.all_unselect_filter),
            style = bodyStyle().withColor(accentColor()),
        )
    }

    val LABEL_CONTENT: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.all_filter),
            fontSize = 18.sp,
            style = bodyStyle(),
        )
    }
}
