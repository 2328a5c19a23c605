/*
 * Measures a subcomposed layout through a caller-supplied block and wraps the result so that
 * placement updates the shared LayoutState counters. Each pass copies layout direction, density
 * and font scale into `state.scope`. The pass then takes one of two paths. One path uses
 * `placedCount` and `state.lookaheadScope`, and prunes pending placeables when children are
 * placed. The other uses `measuredCount` and `state.scope`, and hands off to `placeChildrenFrom`.
 */
package lookahead

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints

internal class LookaheadMeasurePolicy(
    private val state: LayoutState,
    measureBlock: SubcomposeMeasureScope.(Constraints) -> MeasureResult,
    name: String
) : LayoutNode.NoIntrinsicsMeasurePolicy(name) {
    private val measureBlock = measureBlock

    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        state.scope.layoutDirection = measureScope.layoutDirection
        state.scope.density = measureScope.density
        state.scope.fontScale = measureScope.fontScale
        // The first path runs only outside a lookahead pass and while `utils.cachedFlag` is
        // non-null; every other pass takes the default path.
        return if (!measureScope.isLookingAhead && state.utils.cachedFlag != null) {
            state.placedCount = 0
            val result = measureBlock(
                state.lookaheadScope,
                constraints
            )
            LookaheadResult(result = result, state = state, count = state.placedCount, placer = result)
        } else {
            state.measuredCount = 0
            val result = measureBlock(
                state.scope,
                constraints
            )
            DefaultResult(result = result, state = state, count = state.measuredCount, placer = result)
        }
    }

    private class LookaheadResult(
        private val result: MeasureResult,
        private val state: LayoutState,
        private val count: Int,
        private val placer: MeasureResult
    ) : MeasureResult by result {
        override fun placeChildren() {
            // Writes back the count captured after this measure pass, so placement uses that value
            // even if the shared field changed in between.
            state.placedCount = count
            placer.placeChildren()
            // Runs after placing and removes every pending placeable whose key index falls outside
            // `0 until placedCount`, disposing it first.
            state.pendingPlaceables.entries.removeAll(EntryFilter(state))
        }
    }

    private class DefaultResult(
        private val result: MeasureResult,
        private val state: LayoutState,
        private val count: Int,
        private val placer: MeasureResult
    ) : MeasureResult by result {
        override fun placeChildren() {
            state.measuredCount = count
            placer.placeChildren()
            // Reads the count just restored.
            state.placeChildrenFrom(state.measuredCount)
        }
    }
}
