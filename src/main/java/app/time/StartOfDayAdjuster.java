/*
 * Sets a temporal's time to midnight by zeroing milli-of-day, so the temporal must carry a time of
 * day.
 */
package app.time;

import java.time.temporal.ChronoField;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAdjuster;

public final class StartOfDayAdjuster implements TemporalAdjuster {

  @Override
  public Temporal adjustInto(Temporal temporal) {
    return temporal.with(ChronoField.MILLI_OF_DAY, 0L);
  }
}
