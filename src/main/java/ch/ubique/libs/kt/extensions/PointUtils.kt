package ch.ubique.libs.kt.extensions

import android.graphics.Point
import ch.ubique.libs.kt.utils.MathUtils

/**
 * Int coordinates select the Int overload of MathUtils.euclideanDistance.
 */
fun Point.euclideanDistanceTo(other: Point) = MathUtils.euclideanDistance(this.x, this.y, other.x, other.y)
fun Point.euclideanDistanceTo(otherX: Int, otherY: Int) = MathUtils.euclideanDistance(this.x, this.y, otherX, otherY)
