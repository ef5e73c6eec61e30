package unnamed;

import java.text.SimpleDateFormat;

/**
 * One formatter per thread (SimpleDateFormat is not thread-safe) for the day of the week: "EEEE".
 */
public final class WeekFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("EEEE");
    }
}
