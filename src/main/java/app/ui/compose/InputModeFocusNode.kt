/*
 * A modifier node that decides whether its element can take focus from the current input mode,
 * read from the local input mode manager.
 */
package app.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalInputModeManager

class InputModeFocusNode : Modifier.Node(), CompositionLocalConsumerModifierNode, FocusPropertiesModifierNode {

    // Focus is allowed in every input mode except mode 1.
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        // The input mode is read again at each call and is not stored in the node.
        focusProperties.canFocus = currentValueOf(LocalInputModeManager).inputMode != InputMode.Touch
    }
}
