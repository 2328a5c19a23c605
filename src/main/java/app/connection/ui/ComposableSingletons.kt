/*
 * Keeps composable lambdas as single stored values, so callers such as the IconButton in
 * ListSectionHeader pass one shared instance instead of building a new lambda on each call.
 */
package app.connection.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.secondaryTextColor

object ComposableSingletons {
    val ButtonTextLambdaInstance: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131952120))
    }

    val ScreenIconLambdaInstance: @Composable () -> Unit = {
        Icon(
            painterResource(2131165404),
            contentDescription = null,
            tint = secondaryTextColor(),
        )
    }

    /**
     * Identical to ScreenIconLambdaInstance: same drawable id, null contentDescription and
     * secondaryTextColor tint.
     */
    val ScreenIcon2LambdaInstance: @Composable () -> Unit = {
        Icon(
            painterResource(2131165404),
            contentDescription = null,
            tint = secondaryTextColor(),
        )
    }
}
