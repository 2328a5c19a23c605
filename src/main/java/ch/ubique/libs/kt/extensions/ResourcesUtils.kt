/*
 * Reads the platform's status bar height dimension and converts dp or sp to pixels using this
 * Resources' own display metrics.
 */
package ch.ubique.libs.kt.extensions

import android.content.res.Resources

val Resources.statusBarHeight: Int
    get() {
        val resIdStatusBarHeight =
            getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such dimension exists, so the height falls back to 0.
        if (resIdStatusBarHeight > 0) {
            return getDimensionPixelSize(resIdStatusBarHeight)
        }
        return 0
    }

fun Resources.dpToPx(value: Number): Float {
    return value.toFloat() * displayMetrics.density
}

fun Resources.spToPx(value: Number): Float {
    return value.toFloat() * displayMetrics.scaledDensity
}
