/*
 * Draws a button's label as a callable object: invoke composes a centered Box holding one line of
 * text, whose style and color come from the enabled flag and a color State fixed at construction.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.bodyStyle
import theme.highlighted

class ButtonContentLambda(val enabled: Boolean,
                          val contentColor: State<Color>,
                          val text: String) 

{
    @Composable
    operator fun invoke(scope: RowScope) {
      Box(modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
        contentAlignment = Alignment.Center,
      ) {
        // Only an enabled button gets the highlighted body style.
        val style = if (enabled) bodyStyle().highlighted() else bodyStyle()
        // Reading contentColor.value here makes the text recompose when that State changes, and
        // overlong text is cut with an ellipsis.
        Text(text=text, color=contentColor.value, textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
      }
    }
}
