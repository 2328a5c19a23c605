package app.ui.compose

import interaction.FocusInteraction
import interaction.Interaction
import interaction.MutableInteractionSource
import kotlinx.coroutines.launch
import ui.Modifier

class FocusableInteractionNode : Modifier.Node() {
    var interactionSource: MutableInteractionSource? = null
    var focusedInteraction: FocusInteraction? = null

    // Emits in the node's scope while attached, otherwise tries a non-suspending emit.
    fun emitWithFallback(source: MutableInteractionSource, interaction: Interaction) {
        if (isAttached) {
            // While attached, the emit runs in the node's coroutine scope after this call returns.
            coroutineScope.launch {
                source.emit(interaction)
            }
        } else {
            // A detached node has no scope to launch in, so this emit cannot suspend.
            source.tryEmit(interaction)
        }
    }
}
