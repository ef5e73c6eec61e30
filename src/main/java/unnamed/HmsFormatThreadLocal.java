package unnamed;

import java.text.SimpleDateFormat;

/**
 * One formatter per thread (SimpleDateFormat is not thread-safe) for hours, minutes and seconds, for example 09:05:30: "HH:mm:ss".
 */
public final class HmsFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("HH:mm:ss");
    }
}
