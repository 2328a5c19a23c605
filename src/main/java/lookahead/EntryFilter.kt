package lookahead

import androidx.compose.ui.layout.SubcomposeLayoutState

/** Disposes pending placeables whose key is not among the first [LayoutState.placedCount]
 * keys and reports them for removal from the pending-placeables map. */
internal class EntryFilter(
    private val state: LayoutState
) : (MutableMap.MutableEntry<Any?, SubcomposeLayoutState.PrecomposedSlotHandle>) -> Boolean {

    override fun invoke(entry: MutableMap.MutableEntry<Any?, SubcomposeLayoutState.PrecomposedSlotHandle>): Boolean {
        val key = entry.key
        val placeable = entry.value
        // A key missing from keyIndices gives -1, so its entry is disposed as well.
        val index = state.keyIndices.indexOf(key)
        if (index in 0 until state.placedCount) {
            return false
        }
        // Disposed here because removeAll drops the entry once this returns true.
        placeable.dispose()
        return true
    }
}
