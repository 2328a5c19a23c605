/*
 * Passes the distance from a PointF to another PointF, or to raw float coordinates, on to
 * MathUtil.distance.
 */
package ch.ubique.libs.kt.extensions

import android.graphics.PointF
import ch.ubique.libs.utils.MathUtil

fun PointF.euclideanDistanceTo(other: PointF) = MathUtil.distance(this, other)
fun PointF.euclideanDistanceTo(otherX: Float, otherY: Float) = MathUtil.distance(this, otherX, otherY)
