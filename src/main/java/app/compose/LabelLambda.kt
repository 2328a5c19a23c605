/*
 * Composes a fixed label string as text in the themed body style.
 */
package app.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import theme.bodyStyle
import theme.themed

class LabelLambda(val label: String) {
    @Composable
    operator fun invoke() {
      Text(text=label, style = bodyStyle().themed())
    }
}
