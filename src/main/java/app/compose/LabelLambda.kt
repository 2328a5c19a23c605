package app.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.baseTextStyle
import app.theme.themedTextStyle

/**
 * The label is fixed when the object is created, and the object can be passed wherever a
 * composable content lambda is expected.
 */
class LabelLambda(val label: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      Text(text=label, style = themedTextStyle(baseTextStyle()))
    }
}
