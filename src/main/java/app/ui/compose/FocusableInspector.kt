/*
 * A function object that fills an inspector's property map with the enabled flag and the
 * interaction source under those two names, for tools that show modifier details.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.platform.InspectorInfo

class FocusableInspector(
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource?
) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        val properties = info.properties
        properties["enabled"] = enabled
        properties["interactionSource"] = interactionSource
    }
}
