package unnamed;

import com.tencent.huanji.Global;

// Maps AppStatus ordinals to the case labels used in switch statements.
public class AppStatusSwitchMap
{

    /**
     * Indexed by enum ordinal; ordinals with no entry below stay 0, which matches no case label.
     * Each assignment is guarded so a missing constant is skipped.
     */
    public static final int as_map[] = new int[Global.AppStatus.values().length];

    static {
        try {
            as_map[Global.AppStatus.DEV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            as_map[Global.AppStatus.GRAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            as_map[Global.AppStatus.OFFICIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
