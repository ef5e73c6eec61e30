package unnamed;

import java.text.SimpleDateFormat;

/**
 * One formatter per thread (SimpleDateFormat is not thread-safe) for a time stamp to the millisecond, for example 2024-01-05 09:05:30.250: "yyyy-MM-dd HH:mm:ss.SSS".
 */
public final class TimestampFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }
}
