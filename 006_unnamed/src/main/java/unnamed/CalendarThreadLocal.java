/*
 * Gives each thread its own Calendar, created lazily on first get.
 */
package unnamed;

import java.util.Calendar;

public final class CalendarThreadLocal extends ThreadLocal<Calendar>
{
	@Override
	protected Calendar initialValue() {
		return Calendar.getInstance();
	}
}
