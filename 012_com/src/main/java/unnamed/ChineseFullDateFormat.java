/*
 * Hands each thread its own SimpleDateFormat for a two-digit year, month and day with Chinese unit
 * characters.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class ChineseFullDateFormat extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yy年MM月dd日");
    }
}
