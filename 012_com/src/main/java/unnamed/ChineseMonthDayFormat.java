/*
 * Hands each thread its own SimpleDateFormat showing month and day with Chinese unit characters.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class ChineseMonthDayFormat extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("MM月dd日");
    }
}
