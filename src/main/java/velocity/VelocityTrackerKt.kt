package velocity

import geometry.Position

import pointer.EventTime
import pointer.PointerChange
import pointer.PointerChanges

import runtime.ComposeUtils
import runtime.StateFactory

import kotlin.math.min
import kotlin.math.sqrt

/** Selects which way pointer changes are added to the velocity tracker. */
@Suppress("USELESS_CAST")
val impulseEnabledState = StateFactory.create(false as Boolean, ComposeUtils.defaultPolicy)

/** Helper function to add a pointer change to the velocity tracker. */
fun VelocityTracker1D.addPointerInputChange(event: PointerChange) {
    // The state picks one of two modes: raw original positions, or positions rebuilt from
    // accumulated deltas.
    if (impulseEnabledState.getValue() as Boolean) {
        if (PointerChanges.changedToDown(event)) {
            reset()
        }
        // Positions of an up change are not added.
        if (!PointerChanges.changedToUp(event)) {
            // Historical entries are added before the event's own position so samples stay in time
            // order.
            event.historical.orEmpty().forEach { eventTime ->
                addPosition(eventTime.time, eventTime.originalPosition)
            }
            addPosition(event.time, event.originalPosition)
        }

        // An up change arriving long after the last update resets the tracker.
        val isUp = PointerChanges.changedToUp(event)
        val eventTimeSinceLast = event.time - lastUpdateTime
        // With lastUpdateTime 100, an up change at 141 gives 41 > 40 and resets; one at 140
        // does not.
        val resetTracking = isUp && eventTimeSinceLast > 40L
        if (resetTracking) {
            reset()
        }
        // Updated for every change, consumed or not, so the gap is always measured from the latest
        // change.
        lastUpdateTime = event.time
    } else {
        if (PointerChanges.changedToDown(event)) {
            // On down, currentTime restarts at the event position, and every later sample is this
            // start plus summed deltas.
            currentTime = event.position
            reset()
        }

        // Accumulate the position deltas, starting from the previous position.
        val lastEventTime =
            event.historical.orEmpty().fold(event.previousPosition) {
                // The accumulator is the previous raw position. With previousPosition (0,0) and
                // history (3,0), (5,1), currentTime moves by (3,0), then (2,1).
                previousTime: Long,
                eventTime: EventTime ->
                val dt = Position.minus(eventTime.position, previousTime)
                currentTime = Position.plus(currentTime, dt)
                addPosition(eventTime.time, currentTime)
                eventTime.position
            }

        // Without history this delta is taken from previousPosition. Otherwise it is taken from
        // the last historical position.
        val dt = Position.minus(event.position, lastEventTime)
        currentTime = Position.plus(currentTime, dt)
        addPosition(event.time, currentTime)
    }
}

/**
 * Computes the dot product of this array and [a] over the length of this array.
 */
fun FloatArray.dotProduct(
    a: FloatArray,
): Float {
    var sum = 0.0f
    for (index in indices) {
        // Runs over this array's indices, so a must be at least as long.
        sum += a[index] * get(index)
    }
    return sum
}

/**
 * Function to calculate the optimum polynomial coefficients.
 *
 * @param x is an array of x values
 * @param y is an array of y values
 * @param n is the number of points
 * @param coefficients receives the fitted coefficients
 */
fun lsqFitPolynomial(
    x: FloatArray,
    y: FloatArray,
    n: Int,
    coefficients: FloatArray,
) {
    // With n = 0 the degree n - 1 would be negative.
    require(n != 0) { "At least one point must be provided" }
    // Degree of the fitted polynomial, at most 2.
    val m = min(2, n - 1)

    // Row j holds x[i] to the power j. For example, n = 1 gives a constant fit, n = 2 a line, and
    // three or more points a quadratic.
    val t = Array(m + 1) { FloatArray(n) }
    for (i in 0 until n) {
        t[0][i] = 1.0f
        for (j in 1..m) {
            val mu = t[j - 1][i] * x[i]
            t[j][i] = mu
        }
    }

    // Gram-Schmidt: v gets orthonormal rows spanning t, and r the upper-triangular factor with t =
    // r-transposed times v.
    val v = Array(m + 1) { FloatArray(n) }
    val r = Array(m + 1) { FloatArray(m + 1) }
    for (i in 0..m) {
        val v_ = v[i]
        val t_ = t[i]
        for (j in 0 until n) {
            v_[j] = t_[j]
        }
        for (j in 0 until i) {
            val q = v[j]
            val dot = v_.dotProduct(q)
            for (k in 0 until n) {
                v_[k] -= dot * v[j][k]
            }
        }

        val normSq = v_.dotProduct(v_)
        val norm = sqrt(normSq)
        // A tiny norm means this row is nearly a combination of earlier ones. For example, two
        // points with equal x make row 1 equal x times row 0.
        require(!(norm < 1e-6f)) {
            "Vectors are linearly dependent or zero so no solution. TODO(jsmith), " +
                "actually " +
                "determine what this means"
        }

        for (j in 0 until n) {
            v_[j] = v_[j] * (1.0f / norm)
        }

        val r_ = r[i]
        for (j in 0..m) {
            if (j < i) {
                r_[j] = 0.0f
            } else {
                val a = t[j]
                val dot = v_.dotProduct(a)
                r_[j] = dot
            }
        }
    }

    // Back substitution from the highest degree, since r is upper triangular. coefficients[i]
    // multiplies x to the power i and needs at least m + 1 slots.
    for (i in m downTo 0) {
        coefficients[i] = v[i].dotProduct(y)
        for (j in m downTo i + 1) {
            coefficients[i] -= r[i][j] * coefficients[j]
        }
        coefficients[i] /= r[i][i]
    }
}
