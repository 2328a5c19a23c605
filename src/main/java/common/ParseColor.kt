/*
 * Parses a hex colour string, adding the leading # that Color.parseColor needs when it is missing.
 */
package common

import android.graphics.Color

fun parseColor(s: String): Int {
    val colorString = if (s.startsWith("#")) {
        s
    } else {
        "#".plus(s)
    }
    return Color.parseColor(colorString)
}
