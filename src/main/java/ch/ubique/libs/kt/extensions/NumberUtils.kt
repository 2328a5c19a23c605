/*
 * Converts numbers to dates from epoch milliseconds or seconds, and converts dp or sp to pixels
 * using the system display metrics.
 */
package ch.ubique.libs.kt.extensions

import android.content.res.Resources
import java.util.Date

fun Number.epochMillisecondsToDate(): Date {
    return Date(this.toLong())
}

fun Number.epochSecondsToDate(): Date {
    // Seconds are truncated to a whole Long before scaling, so 1.9 becomes 1000 ms.
    return Date(this.toLong() * 1000L)
}

val Number.dpToPx get() = this.toFloat() * Resources.getSystem().displayMetrics.density

val Number.spToPx get() = this.toFloat() * Resources.getSystem().displayMetrics.scaledDensity
