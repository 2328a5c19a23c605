package ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the animated alpha and the interactions of a ripple's state layer.
 */

internal class StateLayer(
    // Whether the state layer is rendered in a bounded surface.
    private val bounded: Boolean,
    // Alpha values of the ripple.
    val rippleAlpha: State<RippleAlpha>,
) {
    /**
     * Starts at 0, so the state layer is fully transparent until an animation raises it.
     */
    private val animatable = Animatable(0f)
    private val interactions = mutableListOf<Interaction>()

    internal var currentInteraction: Interaction? = null

    /**
     * Each call launches a separate coroutine in the given scope, and the animation runs until it
     * finishes or the scope is cancelled.
     */
    internal fun handleInteraction(animationSpec: AnimationSpec<Float>, scope: CoroutineScope) {
        // Start animation.
        scope.launch {
            animatable.animateTo(targetValue = 0f, animationSpec = animationSpec)
        }
    }
}
