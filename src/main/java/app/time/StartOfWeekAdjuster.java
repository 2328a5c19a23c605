/*
 * Moves a temporal back to midnight on the Monday of its week. A temporal that is already on a
 * Monday keeps its date and has only its time cleared.
 */
package app.time;

import java.time.DayOfWeek;
import java.time.temporal.ChronoField;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;

public final class StartOfWeekAdjuster implements TemporalAdjuster {

  @Override
  public Temporal adjustInto(Temporal temporal) {
    return temporal.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        .with(ChronoField.MILLI_OF_DAY, 0L);
  }
}
