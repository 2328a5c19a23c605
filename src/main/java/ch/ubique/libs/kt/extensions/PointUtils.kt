/*
 * Passes distances between Point values to MathUtil.distance, widening Int coordinates to Float
 * for the coordinate overload.
 */
package ch.ubique.libs.kt.extensions

import android.graphics.Point
import ch.ubique.libs.utils.MathUtil

/**
 * Int coordinates are measured as floats.
 */
fun Point.euclideanDistanceTo(other: Point) = MathUtil.distance(this, other)
fun Point.euclideanDistanceTo(otherX: Int, otherY: Int) = MathUtil.distance(this, otherX.toFloat(), otherY.toFloat())
