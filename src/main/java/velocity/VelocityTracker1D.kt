package velocity

import geometry.Position

import motion.PlanarVelocity
import motion.VelocityFactory

/**
 * Computes the estimated velocity of a pointer at the time of the last provided data point.
 */
class VelocityTracker1D {
    val xTracker = AxisTracker()
    val yTracker = AxisTracker()
    var currentTime = Position.ZERO
    var lastUpdateTime = 0L

    /**
     * Adds a data point for velocity calculation.
     *
     * @param time The time corresponding to the data point
     * @param position The position of the pointer at the given time
     */
    fun addPosition(time: Long, position: Long) {
        // The packed position is split so each axis keeps its own samples, both stamped with the
        // same time.
        xTracker.addDataPoint(Position.getX(position), time)
        yTracker.addDataPoint(Position.getY(position), time)
    }

    /**
     * Returns the estimated velocity at the time of the last provided data point.
     *
     * @return The estimated velocity at the time of the last provided data point.
     */
    fun calculateVelocity(maximumVelocity: Long): Long {
        // Each axis tracker receives its own component as the cap, so both components must be
        // above zero.
        check(PlanarVelocity.getX(maximumVelocity) > 0.0f && PlanarVelocity.getY(maximumVelocity) > 0.0f) {
            "maximumVelocity should be a positive value. You specified=" +
                PlanarVelocity.format(maximumVelocity)
        }
        return VelocityFactory.create(
            xTracker.calculateVelocity(PlanarVelocity.getX(maximumVelocity)),
            yTracker.calculateVelocity(PlanarVelocity.getY(maximumVelocity)),
        )
    }

    /** Clears data points, and resets the last update time to zero. */
    fun reset() {
        // Slots are nulled as well as the count zeroed, so samples from the previous gesture are
        // not kept.
        xTracker.samples.fill(null)
        xTracker.sampleCount = 0
        yTracker.samples.fill(null)
        yTracker.sampleCount = 0
        lastUpdateTime = 0
    }
}
