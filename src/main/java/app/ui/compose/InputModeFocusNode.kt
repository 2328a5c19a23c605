package app.ui.compose

import focus.FocusProperties
import focus.FocusPropertiesModifierNode
import node.CompositionLocalConsumerModifierNode
import node.currentValueOf
import platform.LocalInputModeManager
import ui.Modifier

/**
 * The node consumes composition locals so that currentValueOf can read LocalInputModeManager when
 * focus properties are applied.
 */
class InputModeFocusNode : Modifier.Node(), CompositionLocalConsumerModifierNode, FocusPropertiesModifierNode {

    // Focus is allowed in every input mode except mode 1.
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        focusProperties.canFocus = currentValueOf(LocalInputModeManager).inputMode != 1
    }
}
