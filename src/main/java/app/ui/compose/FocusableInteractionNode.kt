/*
 * A modifier node that keeps a nullable interaction source and the focus interaction currently in
 * progress, and sends interactions to a given source.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

class FocusableInteractionNode : Modifier.Node() {
    var interactionSource: MutableInteractionSource? = null
    var focusedInteraction: FocusInteraction? = null

    // Emits in the node's scope while attached, otherwise tries a non-suspending emit.
    fun emitWithFallback(source: MutableInteractionSource, interaction: Interaction) {
        if (isAttached) {
            coroutineScope.launch {
                source.emit(interaction)
            }
        } else {
            // A node that is not attached has no coroutine scope to launch in, and the Boolean
            // returned by tryEmit is not checked.
            source.tryEmit(interaction)
        }
    }
}
