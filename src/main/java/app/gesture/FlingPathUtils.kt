/*
 * Decides whether a sampled path runs mainly horizontally. It takes the absolute x and y steps
 * between each pair of neighbouring points, adds them up per axis and compares the two totals. A
 * path with fewer than two points counts as straight.
 */
package app.gesture

import geometry.Offset
import theme.ColorScheme
import kotlin.math.abs

/**
 * Direction check for sampled paths.
 */
public object FlingPathUtils {
    /**
     * Sums the absolute steps between consecutive points and returns whether the
     * vertical total is smaller than the horizontal total.
     */
    public fun isStraightLine(path: ArrayList<ColorScheme>): Boolean {
        val pathSize = path.size
        if (pathSize < 2) return true
        val standards: List<Offset>
        if (path.size == 0 || path.size == 1) standards = emptyList()
        else {
            val deltas = ArrayList<Offset>()
            standards = deltas
            var previousStroke = path.first()
            for (i1 in 1..path.lastIndex) {
                val stroke = path.get(i1)
                // Each step is taken from the sample offsets of two neighbouring entries as an
                // absolute value, so the direction of travel does not matter.
                val deltaX = abs(previousStroke.sample().offset().x - stroke.sample().offset().x)
                val deltaY = abs(previousStroke.sample().offset().y - stroke.sample().offset().y)
                deltas.add(Offset(deltaX, deltaY))
                previousStroke = stroke
            }
        }
        val averageLine: Offset
        when {
            standards.size == 1 -> averageLine = standards.first()
            standards.isEmpty() -> throw UnsupportedOperationException("Empty collection can't be reduced.")
            else -> {
                var accumulator = standards.first()
                for (i2 in 1..standards.lastIndex) accumulator = accumulator + standards[i2]
                averageLine = accumulator
            }
        }
        // For points (0,0), (3,1), (5,1) the steps are (3,1) and (2,0), which sum to (5,1); 1 < 5,
        // so the result is true.
        val isLine = averageLine.y < averageLine.x
        return isLine
    }
}
