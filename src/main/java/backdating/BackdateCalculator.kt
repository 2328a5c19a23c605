package backdating

import app.time.DateTimeAdjuster
import app.time.StartOfWeekAdjuster
import sampling.BackdatingMode
import java.time.ZonedDateTime

object BackdateCalculator {

    /**
     * Times (epoch ms) at which an event happening at [from] is recorded: the start of each period of [backdatingMode]
     * (weeks from Monday 00:00) that began after [now] (the last recorded time, or the oldest time to backdate to) up
     * to [from], oldest first; for the [firstEvent] only the start of the period of [from].
     */
    fun calculate(from: ZonedDateTime, backdatingMode: BackdatingMode, now: ZonedDateTime, firstEvent: Boolean): List<Long> {
        val periodStart = when (backdatingMode) {
            BackdatingMode.INSTANT -> DateTimeAdjuster(from)
            BackdatingMode.WEEKLY -> StartOfWeekAdjuster()
        }
        var start = from.with(periodStart)
        if (firstEvent || backdatingMode.days == 0) return listOf(start.toInstant().toEpochMilli())
        val dates = ArrayList<Long>()
        while (start.isAfter(now)) {
            dates.add(0, start.toInstant().toEpochMilli())
            start = start.minusDays(backdatingMode.days.toLong())
        }
        return dates
    }
}
