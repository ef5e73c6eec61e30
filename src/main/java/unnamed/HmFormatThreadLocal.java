package unnamed;

import java.text.SimpleDateFormat;

/**
 * One formatter per thread (SimpleDateFormat is not thread-safe) for hours and minutes, for example 09:05: "HH:mm".
 */
public final class HmFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("HH:mm");
    }
}
