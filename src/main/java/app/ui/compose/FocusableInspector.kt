package app.ui.compose

import interaction.MutableInteractionSource
import platform.InspectorInfo

class FocusableInspector(
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource?
) : Function1<InspectorInfo, Unit> {
    /**
     * Records the two constructor values as inspector properties under these names.
     */
    override fun invoke(info: InspectorInfo) {
        val properties = info.properties
        properties.add(enabled, "enabled")
        properties.add(interactionSource, "interactionSource")
    }
}
