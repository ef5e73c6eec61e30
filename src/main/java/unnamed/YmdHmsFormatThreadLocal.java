package unnamed;

import java.text.SimpleDateFormat;

/**
 * One formatter per thread (SimpleDateFormat is not thread-safe) for a date and time, for example 2024-01-05 09:05:30: "yyyy-MM-dd HH:mm:ss".
 */
public final class YmdHmsFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
