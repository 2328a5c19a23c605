/*
 * Fades the clear icon into the text field's trailing slot only while clearing is enabled and the
 * text is non-empty, and fades it out otherwise.
 */
package app.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
internal fun AnimatedClearIconSlot(
    enabled: Boolean,
    text: String,
    onValueChanged: (String) -> Unit,
) {
    AnimatedVisibility(
        visible = enabled && text.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ClearIconContent(
            onClear = onValueChanged,
        )
    }
}
