/*
 * Gives each thread its own Calendar. The first get() on a thread calls createCalendar, which
 * returns Calendar.getInstance() for the default time zone and locale.
 */
package unnamed;

import java.util.Calendar;

public final class CalendarLocalAlt extends ThreadLocal {
  @Override
  protected Object initialValue() {
    return this.createCalendar();
  }

  protected Calendar createCalendar() {
    return Calendar.getInstance();
  }
}
