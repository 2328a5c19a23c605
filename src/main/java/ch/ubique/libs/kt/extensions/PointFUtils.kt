package ch.ubique.libs.kt.extensions

import android.graphics.PointF
import ch.ubique.libs.kt.utils.MathUtils

/**
 * Units are those of the points; no density conversion is applied.
 */
fun PointF.euclideanDistanceTo(other: PointF) = MathUtils.euclideanDistance(this.x, this.y, other.x, other.y)
fun PointF.euclideanDistanceTo(otherX: Float, otherY: Float) = MathUtils.euclideanDistance(this.x, this.y, otherX, otherY)
