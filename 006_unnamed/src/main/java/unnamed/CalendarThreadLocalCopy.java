/*
 * Gives each thread its own Calendar instance, created on first get.
 */
package unnamed;

import java.util.Calendar;

public final class CalendarThreadLocalCopy extends ThreadLocal<Calendar>
{
	@Override
	protected Calendar initialValue() {
		return Calendar.getInstance();
	}
}
