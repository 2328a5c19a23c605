package ripple

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import androidx.compose.ui.graphics.Color

/**
 * [RippleDrawable] that keeps its color and radius and reports itself as projected while the
 * dirty bounds of an unbounded ripple are computed.
 */
internal class BoundedRippleDrawable(
    private val bounded: Boolean
) : RippleDrawable(
    ColorStateList.valueOf(android.graphics.Color.BLACK), null,
    if (bounded) ColorDrawable(android.graphics.Color.WHITE) else null
) {
    var color: Color? = null
    var radius: Int? = null

    private var projected = false

    /**
     * Returns the rectangle that is invalidated when the ripple changes.
     */
    override fun getDirtyBounds(): Rect {
        // An unbounded ripple is reported as projected while the dirty bounds are computed, so
        // that the invalidated area also covers the ripple outside the bounds.
        if (!bounded) {
            projected = true
        }
        val rect = super.getDirtyBounds()
        // Reset so isProjected reports true only inside getDirtyBounds, and only for an unbounded
        // ripple.
        projected = false
        return rect
    }

    override fun isProjected(): Boolean {
        return projected
    }

    /**
     * Takes any RippleDrawable, not only this subclass, and applies the radius through the
     * platform setter.
     */
    object RadiusSetter {
        fun setRadius(drawable: RippleDrawable, radius: Int) {
            drawable.setRadius(radius)
        }
    }
}
