/*
 * Hands each thread its own SimpleDateFormat that prints month and day joined by a hyphen.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class MonthDayFormat extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("MM-dd");
    }
}
