package backdating

import org.junit.Assert.assertEquals
import org.junit.Test
import sampling.BackdatingMode
import java.time.ZonedDateTime

class BackdateCalculatorTest {
    private fun at(text: String) = ZonedDateTime.parse(text)
    private fun millis(text: String) = at(text).toInstant().toEpochMilli()

    @Test
    fun weeklyUsageIsRecordedOnceForEachWeekBegunSinceTheLastRecord() {
        val lastRecord = at("2026-11-30T00:00Z") // a Monday
        val dates = BackdateCalculator.calculate(at("2026-12-17T15:30Z"), BackdatingMode.WEEKLY, lastRecord, false)
        assertEquals(listOf(millis("2026-12-07T00:00Z"), millis("2026-12-14T00:00Z")), dates)

        // Within the week already recorded: nothing new
        assertEquals(emptyList<Long>(), BackdateCalculator.calculate(at("2026-12-03T09:00Z"), BackdatingMode.WEEKLY, lastRecord, false))
        // The very first event: only the week it falls in
        assertEquals(listOf(millis("2026-12-14T00:00Z")), BackdateCalculator.calculate(at("2026-12-17T15:30Z"), BackdatingMode.WEEKLY, lastRecord, true))
        // Instant events keep their own time
        assertEquals(listOf(millis("2026-12-17T15:30Z")), BackdateCalculator.calculate(at("2026-12-17T15:30Z"), BackdatingMode.INSTANT, lastRecord, false))
    }
}
