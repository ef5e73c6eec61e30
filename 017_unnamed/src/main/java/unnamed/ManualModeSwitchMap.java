/*
 * Builds a table from PullToRefreshBase.Mode ordinal to a small case number for switch statements.
 * MANUAL_REFRESH_ONLY maps to 1, PULL_FROM_END to 2 and PULL_FROM_START to 3, and every other mode
 * stays 0.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class ManualModeSwitchMap {

    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];

    static  {
        // Each entry sits in its own try, so a constant missing at runtime leaves only that slot
        // at 0.
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 1;
        }
        catch (NoSuchFieldError _ex) { }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 2;
        }
        catch (NoSuchFieldError _ex) { }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 3;
        }
        catch (NoSuchFieldError _ex) { }
    }
}
