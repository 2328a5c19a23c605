/*
 * Moves a temporal to the first day of its month, then zeroes milli-of-day, which gives midnight
 * and also clears smaller time fields.
 */
package app.time;

import java.time.temporal.ChronoField;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;

public final class FirstDayOfMonthAdjuster implements TemporalAdjuster {

  @Override
  public Temporal adjustInto(Temporal temporal) {
    return temporal.with(TemporalAdjusters.firstDayOfMonth())
        .with(ChronoField.MILLI_OF_DAY, 0L);
  }
}
