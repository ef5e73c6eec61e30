/*
 * Hands each thread its own SimpleDateFormat writing a date as eight digits: year, month, day.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class CompactDateFormat extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }
}
