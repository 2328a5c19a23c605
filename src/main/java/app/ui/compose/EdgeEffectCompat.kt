package app.ui.compose

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect

/**
 * Provides a compatibility interface for APIs available on [EdgeEffect]
 * added in [Build.VERSION_CODES.S].
 */
object EdgeEffectCompat {

    /**
     * Get the distance that the user has pulled during the current overscroll effect.
     */
    fun getDistance(edgeEffect: EdgeEffect): Float {
        // Below S there is no stored pull distance, so 0 is returned. Callers then never see an
        // effect as still stretched.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.getDistance(edgeEffect)
        } else {
            0.0f
        }
    }

    /**
     * A view should call this when content is pulled away from an edge by the user.
     */
    fun onPull(edgeEffect: EdgeEffect, deltaDistance: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The pull displacement is 0 in both branches. The value returned by onPullDistance is
            // discarded.
            EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, 0.0f)
            return
        }
        edgeEffect.onPull(deltaDistance, 0.0f)
    }

    /**
     * Create a new EdgeEffect for the provided [Context].
     */
    fun create(context: Context): EdgeEffect {
        // From S on, the effect is created with a null attribute set. Older versions get
        // EdgeEffectLegacy.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.create(context, null)
        } else {
            EdgeEffectLegacy(context)
        }
    }
}
