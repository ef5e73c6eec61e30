/*
 * Maps PullToRefreshBase.Mode ordinals to switch case numbers: PULL_FROM_END is 1 and
 * PULL_FROM_START is 2. Every other mode keeps 0.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class ModeSwitchMap {

    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];

    static  {
        // Each slot is guarded on its own, so a constant missing at runtime only leaves its entry
        // at 0.
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
    }
}
