package ui.graphics

import shape.StrokeJoin
import style.StrokeCap

/**
 * A [DrawStyle] which results in stroked lines.
 */
class Stroke(
    /**
     * The width of the stroke.
     */
    val width: Float,

    /**
     * The miter limit of the stroke, `4.0f` by default.
     */
    val miter: Float = 4.0f,

    /**
     * The cap of the stroke: 0 is butt, 1 is round, 2 is square.
     */
    val cap: Int = 0,

    /**
     * The join of line segments: 0 is miter, 1 is round, 2 is bevel.
     */
    val join: Int = 0
) : DrawStyle() {
    /**
     * Width and miter are compared with Float equality, while cap and join go through their equal
     * helpers.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is Stroke && this.width == other.width && this.miter == other.miter &&
            StrokeCap.equal(this.cap, other.cap) && StrokeJoin.equal(this.join, other.join))

    /**
     * Fields are mixed in the order equals compares them, so strokes that are equal field by field
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        // there is no path effect, so it adds nothing beyond the multiplier
        result = 31 * result
        return result
    }

    override fun toString(): String {
        // Cap or join codes outside 0..2 print as Unknown instead of failing.
        return "Stroke(width=$width, miter=$miter, " +
            "cap=${(
            when {
                StrokeCap.equal(cap, 0) -> "Butt"
                StrokeCap.equal(cap, 1) -> "Round"
                StrokeCap.equal(cap, 2) -> "Square"
                else -> "Unknown"
            }
            )}, " +
            "join=${
            when {
                StrokeJoin.equal(join, 0) -> "Miter"
                StrokeJoin.equal(join, 1) -> "Round"
                StrokeJoin.equal(join, 2) -> "Bevel"
                else -> "Unknown"
            }
            }, " +
            "pathEffect=null)"
    }
}
