/*
 * Draws the content and then the overscroll edge effects on top of it, one edge at a time in the
 * order left, top, right, bottom. For each edge, an opposite effect that is still stretched is
 * drawn once and then finished. An unfinished main effect is drawn, and its pull distance is
 * copied into the opposite effect. If any draw call reports that its animation continues, the
 * effect is asked to invalidate so another frame follows. Equality and hashing depend on the
 * overscroll effect alone.
 */
package app.ui.compose

import draw.DrawModifier
import graphics.nativeCanvas
import platform.InspectorInfo
import ripple.InspectorValueInfo
import ui.graphics.ContentDrawScope

class DrawOverscrollModifier(
    val overscrollEffect: EdgeEffectOverscrollEffect,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), DrawModifier {

    override fun ContentDrawScope.draw() {
        drawContent()
        val effect = overscrollEffect
        // With an empty container there is nothing to draw over, so only the content is drawn.
        if (!effect.containerSize.isEmpty()) {
            val drawCanvas = drawContext.canvas
            effect.lastRedrawValue = effect.redrawSignal.value
            val canvas = drawCanvas.nativeCanvas
            // An opposite-edge effect that is still stretched is drawn once more and then reset.
            val leftEffectNegation = effect.leftEffectNegation
            // EdgeEffectCompat.getDistance returns 0 below Android S, so these opposite-edge
            // blocks run only on S and later.
            if (EdgeEffectCompat.getDistance(leftEffectNegation) != 0.0f) {
                effect.drawRight(this, leftEffectNegation, canvas)
                leftEffectNegation.finish()
            }
            val leftEffect = effect.leftEffect
            var needsInvalidation = false
            if (!leftEffect.isFinished) {
                needsInvalidation = effect.drawLeft(this, leftEffect, canvas)
                // Because the distance is copied, the next frame finds a non-zero distance on the
                // opposite effect and draws it through the branch above.
                EdgeEffectCompat.onPull(leftEffectNegation, EdgeEffectCompat.getDistance(leftEffect))
            }
            val topEffectNegation = effect.topEffectNegation
            if (EdgeEffectCompat.getDistance(topEffectNegation) != 0.0f) {
                effect.drawBottom(this, topEffectNegation, canvas)
                topEffectNegation.finish()
            }
            val topEffect = effect.topEffect
            val configuration = effect.configuration
            if (!topEffect.isFinished) {
                val restore = canvas.save()
                // The canvas is shifted down by the top draw padding so the effect starts below
                // the padded area. It is restored afterwards so later edges use the untranslated
                // canvas.
                canvas.translate(0.0f, configuration.drawPadding.calculateTopPadding().toPx())
                val drawn = topEffect.draw(canvas)
                canvas.restoreToCount(restore)
                needsInvalidation = drawn || needsInvalidation
                EdgeEffectCompat.onPull(topEffectNegation, EdgeEffectCompat.getDistance(topEffect))
            }
            val rightEffectNegation = effect.rightEffectNegation
            if (EdgeEffectCompat.getDistance(rightEffectNegation) != 0.0f) {
                effect.drawLeft(this, rightEffectNegation, canvas)
                rightEffectNegation.finish()
            }
            val rightEffect = effect.rightEffect
            if (!rightEffect.isFinished) {
                // The draw call sits to the left of ||, so it runs even when an earlier edge has
                // already requested invalidation.
                needsInvalidation = effect.drawRight(this, rightEffect, canvas) || needsInvalidation
                EdgeEffectCompat.onPull(rightEffectNegation, EdgeEffectCompat.getDistance(rightEffect))
            }
            val bottomEffectNegation = effect.bottomEffectNegation
            if (EdgeEffectCompat.getDistance(bottomEffectNegation) != 0.0f) {
                val restore = canvas.save()
                canvas.translate(0.0f, configuration.drawPadding.calculateTopPadding().toPx())
                bottomEffectNegation.draw(canvas)
                canvas.restoreToCount(restore)
                bottomEffectNegation.finish()
            }
            val bottomEffect = effect.bottomEffect
            if (!bottomEffect.isFinished) {
                needsInvalidation = effect.drawBottom(this, bottomEffect, canvas) || needsInvalidation
                EdgeEffectCompat.onPull(bottomEffectNegation, EdgeEffectCompat.getDistance(bottomEffect))
            }
            if (needsInvalidation) {
                effect.invalidateOverscroll()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawOverscrollModifier) return false
        return overscrollEffect == other.overscrollEffect
    }

    override fun hashCode(): Int = overscrollEffect.hashCode()

    override fun toString(): String = "DrawOverscrollModifier(overscrollEffect=$overscrollEffect)"
}
