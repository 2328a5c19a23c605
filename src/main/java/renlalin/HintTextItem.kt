/*
 * Renders a fixed text as a lazy-list item: a Text in the theme's body style, on the theme's
 * surface color, with 20 dp padding on every side.
 */
package renlalin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.bodyStyle
import theme.surfaceColor

class HintTextItem(
    private val text: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val style = bodyStyle()
        Text(
            text = text,
            modifier = Modifier
                .background(surfaceColor())
                .padding(20.dp),
            style = style
        )
    }
}
