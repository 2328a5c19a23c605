/*
 * Composes a vertical lazy list for a ResultsViewModel inside a restart group. It first folds each
 * argument's change state into dirty masks, and when the masked bits match and the composer allows
 * skipping, it jumps to the group end. Otherwise it remembers, keyed on its inputs, an item
 * provider built from derived states, a semantics state, a coroutine scope, a measure policy and a
 * beyond-bounds state, chains semantics, beyond-bounds and overscroll modifiers, and passes
 * everything to LazyLayouts.layout. Finally it attaches a LazyListRestart so the function can be
 * rerun with the same arguments.
 */
package app.widget

import app.pdf.Arrangement
import app.pdf.ContentPadding
import app.pdf.StateLambda

import app.lazylayout.LayoutSemantics
import app.lazylayout.LazyLayouts
import app.lazylayout.SemanticState

import app.ui.compose.Composer
import app.ui.compose.DerivedState
import app.ui.compose.DerivedStates
import app.ui.compose.Effects
import app.ui.compose.EqualityPolicy
import app.ui.compose.PrimitiveStates
import app.ui.compose.ScopeHolder
import app.ui.compose.State
import app.ui.compose.States

import app.platform.Locals

import app.effect.EdgeClip

import app.scroll.FlingBehavior
import app.scroll.Orientation
import app.scroll.ScrollDefaults

import app.ui.Alignment
import app.ui.Modifier2

import app.unit.LayoutDirection

import app.beyond.BeyondBounds

import app.reflect.ValueProperty

fun LazyListLayout(
    modifier: Modifier2,
    viewModel: ResultsViewModel,
    lazyListState: ContentPadding,
    reverseLayout: Boolean,
    listener: FlingBehavior,
    enabled: Boolean,
    itemsProvider: Int,
    contentPadding: Alignment.Horizontal,
    overscroll: Arrangement.Vertical,
    verticalAlignment: Alignment.Vertical?,
    horizontalArrangement: Arrangement.Horizontal?,
    content: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    // Every startReplaceableGroup below is closed by a matching group.end(false), and
    // endRestartGroup closes this group; the nesting must stay balanced.
    val group = composer.startRestartGroup(620764179)

    // Collect which arguments changed since the last composition
    var dirty: Int
    // When modifier's bits in changed (mask 0xe) are zero, the composer is asked and 4 is ORed in
    // if it changed, 2 if not; otherwise the caller's bits are kept, and each later argument
    // follows the same pattern in its own mask.
    if ((changed and 0xe) == 0) {
        dirty = (if (group.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (group.changed(viewModel)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (group.changed(lazyListState)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (group.changed(reverseLayout)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        // This slot tests the constant true, not a parameter.
        dirty = dirty or (if (group.changed(true)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (group.changed(listener)) 131072 else 65536)
    }
    // 0xc00000 is ORed in unconditionally, so that slot never asks the composer.
    var dirty2 = (if ((0x380000 and changed) == 0) dirty or (if (group.changed(enabled)) 1048576 else 524288) else dirty) or 0xc00000
    if ((0xe000000 and changed) == 0) {
        dirty2 = dirty2 or (if (group.changed(contentPadding)) 67108864 else 33554432)
    }
    val dirty3 = if ((changed and 0x70000000) == 0) dirty2 or (if (group.changed(overscroll)) 536870912 else 268435456) else dirty2
    // The 0x36 bits of changed1 are forced on the same way, and content is checked with
    // changedInstance rather than changed.
    val dirty4 = changed1 or 0x36
    val dirty5 = if ((changed1 and 0x380) == 0) dirty4 or (if (group.changedInstance(content)) 256 else 128) else dirty4

    var itemCount = itemsProvider
    val resultVerticalAlignment: Alignment.Vertical?
    val resultHorizontalArrangement: Arrangement.Horizontal?
    if ((dirty3 and 0x5b6db6db) == 306783378 && (dirty5 and 0x2db) == 146 && group.isSkipping()) {
        group.skipToGroupEnd()
        resultVerticalAlignment = verticalAlignment
        resultHorizontalArrangement = horizontalArrangement
    } else {
        group.startReplaceableGroup(-343736148)
        // Lets the remembered derived state read the newest content without being rebuilt when
        // only content changes.
        val latestContent = States.rememberUpdatedState(content, group)
        group.startReplaceableGroup(1157296644)
        val stateChanged = group.changed(viewModel)
        var providerValue = group.rememberedValue()
        val empty = Composer.Companion.EMPTY
        // The provider is rebuilt only when viewModel changes or nothing is remembered yet, and
        // both int states start at Int.MAX_VALUE.
        if (stateChanged || providerValue === empty) {
            val itemScope = androidx.compose.foundation.lazy.a_2()
            itemScope.a = PrimitiveStates.mutableIntStateOf(Int.MAX_VALUE)
            itemScope.b = PrimitiveStates.mutableIntStateOf(Int.MAX_VALUE)
            val contentLambda = StateLambda(1, latestContent)
            val policy = EqualityPolicy.DEFAULT
            val nestedLevel = DerivedStates.nestedLevel
            val contentState = DerivedState(policy, contentLambda)
            val providerLambda = ItemProviderLambda(contentState, viewModel, itemScope, 0)
            val providerState = DerivedState(policy, providerLambda)
            // Wraps providerState together with State's value getter; this wrapper, not the state
            // itself, is what gets remembered.
            providerValue = StateValueReference(providerState, State::class.java, "value", "getValue()Ljava/lang/Object;", 0)
            group.updateRememberedValue(providerValue)
        }
        group.end(false)
        val itemProvider = providerValue as ValueProperty
        group.end(false)

        group.startReplaceableGroup(596174919)
        // The constant true boxed to Any serves as a fixed remember key.
        val isVertical: Any = true
        group.startReplaceableGroup(511388516)
        val semanticsChanged = group.changed(viewModel) or group.changed(isVertical)
        var semanticValue = group.rememberedValue()
        if (semanticsChanged || semanticValue === empty) {
            semanticValue = ListSemanticState(viewModel)
            group.updateRememberedValue(semanticValue)
        }
        group.end(false)
        val semanticState = semanticValue as SemanticState
        group.end(false)

        group.startReplaceableGroup(773894976)
        group.startReplaceableGroup(-492369756)
        var scopeValue = group.rememberedValue()
        // Only an empty slot triggers creation, so the scope is made once and then reused on later
        // passes.
        if (scopeValue === empty) {
            val scope = Effects.createCompositionScope(group)
            val holder = ScopeHolder(scope)
            group.updateRememberedValue(holder)
            scopeValue = holder
        }
        group.end(false)
        val coroutineScope = (scopeValue as ScopeHolder).coroutineScope
        group.end(false)
        // Reassigned on every pass that does not skip, giving the view model the remembered scope.
        viewModel.coroutineScope = coroutineScope

        group.startReplaceableGroup(183156450)
        // Eight keys, two of them fixed nulls; a change to any of them, such as flipping
        // reverseLayout, builds a new measure policy.
        val keys = arrayOf<Any?>(viewModel, lazyListState, reverseLayout, isVertical, contentPadding, null, null, overscroll)
        group.startReplaceableGroup(-568225417)
        var keysChanged = false
        // The non-short-circuit or makes every changed call run on each pass, and the loop bound
        // must equal the array length.
        for (index in 0 until 8) {
            keysChanged = keysChanged or group.changed(keys[index])
        }
        var policyValue = group.rememberedValue()
        if (keysChanged || policyValue === empty) {
            policyValue = ListMeasurePolicy(viewModel, lazyListState, reverseLayout, itemProvider, overscroll, null, 0, contentPadding, null)
            group.updateRememberedValue(policyValue)
        }
        group.end(false)
        @Suppress("UNCHECKED_CAST")
        val measurePolicy = policyValue as (Any?, Any?) -> Any?
        group.end(false)

        val overscrollEffect = ScrollDefaults.overscrollEffect(group)
        val orientation = Orientation.Vertical
        // The view model's remeasurement and await-layout modifiers are chained onto the caller's
        // modifier before semantics, and EdgeClip is applied last.
        val semanticsModifier = LayoutSemantics.semantics(
            modifier.then(viewModel.remeasurementModifier).then(viewModel.awaitLayoutModifier),
            itemProvider, semanticState, orientation, enabled, reverseLayout, group
        ).then(EdgeClip.modifier)

        group.startReplaceableGroup(-1877443446)
        // The constant 0 boxed to Any, used only as a remember key.
        val itemIndex: Any = 0
        group.startReplaceableGroup(511388516)
        val viewModelChanged = group.changed(viewModel)
        val beyondChanged = group.changed(itemIndex) or viewModelChanged
        var beyondValue = group.rememberedValue()
        if (beyondChanged || beyondValue === empty) {
            beyondValue = ListBeyondBoundsState(viewModel, 0)
            group.updateRememberedValue(beyondValue)
        }
        group.end(false)
        val beyondBoundsState = beyondValue as ListBeyondBoundsState
        group.end(false)

        val directionLocal = Locals.layoutDirection
        val layoutDirection = group.consume(directionLocal) as LayoutDirection
        val boundsModifier = BeyondBounds.modifier(
            semanticsModifier, beyondBoundsState, viewModel.beyondBoundsInfo, reverseLayout,
            layoutDirection, orientation, enabled, group
        ).then(overscrollEffect.effectModifier())
        val currentDirection = group.consume(directionLocal) as LayoutDirection
        // Receives the remembered item provider, the chained modifiers, the view model's prefetch
        // state and the measure policy.
        LazyLayouts.layout(
            itemProvider,
            androidx.compose.foundation.gestures.a_2.b(
                boundsModifier, viewModel, orientation, overscrollEffect, enabled, !reverseLayout,
                listener, viewModel.interactionSource
            ),
            viewModel.prefetchState, measurePolicy, group, 0
        )
        // After composing, the restart receives 0 and nulls in place of itemsProvider,
        // verticalAlignment and horizontalArrangement, which are otherwise unused here.
        itemCount = 0
        resultVerticalAlignment = null
        resultHorizontalArrangement = null
    }
    // A LazyListRestart is attached only when endRestartGroup returns a scope, capturing every
    // argument and the original changed and changed1, not the dirty masks, for a later rerun.
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = LazyListRestart(
            modifier, viewModel, lazyListState, reverseLayout, listener, enabled, itemCount,
            contentPadding, overscroll, resultVerticalAlignment, resultHorizontalArrangement, content,
            changed, changed1
        )
    }
}
