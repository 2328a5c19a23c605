package backdating

import sampling.BackdatingMode
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

object BackdateCalculator {

    /**
     * Times (epoch ms) at which an event happening at [from] is recorded: the start of each period of [backdatingMode]
     * (periods counted from the epoch) that began after [now] (the last recorded time, or the oldest time to backdate
     * to) up to [from], oldest first; for the [firstEvent] only the start of the period of [from].
     */
    fun calculate(from: ZonedDateTime, backdatingMode: BackdatingMode, now: ZonedDateTime, firstEvent: Boolean): List<Long> {
        val fromMillis = from.toInstant().toEpochMilli()
        val periodMillis = TimeUnit.DAYS.toMillis(backdatingMode.days.toLong())
        if (periodMillis == 0L) return listOf(fromMillis)
        var start = fromMillis - Math.floorMod(fromMillis, periodMillis)
        if (firstEvent) return listOf(start)
        val lowerBound = now.toInstant().toEpochMilli()
        val dates = ArrayList<Long>()
        while (start > lowerBound) {
            dates.add(0, start)
            start -= periodMillis
        }
        return dates
    }
}
