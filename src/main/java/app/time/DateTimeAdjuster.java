/*
 * A TemporalAdjuster that ignores its input and always returns the stored ZonedDateTime, so
 * temporal.with(adjuster) replaces the value outright.
 */
package app.time;

import java.time.ZonedDateTime;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAdjuster;

public final class DateTimeAdjuster implements TemporalAdjuster {

  public final ZonedDateTime dateTime;

  public DateTimeAdjuster(final ZonedDateTime dateTime) {
    this.dateTime = dateTime;
  }

  @Override
  public Temporal adjustInto(Temporal temporal) {
    return dateTime;
  }
}
