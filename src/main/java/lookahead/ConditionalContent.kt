package lookahead

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReusableContentHost

/** Hosts the content as reusable content that is active while the holder's
 * [LayoutState.Holder.activeState] flag is set. */
internal class ConditionalContent(
    private val stateHolder: LayoutState.Holder,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // While the flag is false, the content is deactivated but its nodes are kept for reuse.
        ReusableContentHost(stateHolder.activeState.value, content)
    }
}
