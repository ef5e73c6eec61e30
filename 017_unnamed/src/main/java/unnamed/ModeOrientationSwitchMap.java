/*
 * Holds two ordinal-to-case tables for switch statements on PullToRefreshBase enums. In the Mode
 * table, PULL_FROM_END maps to 1 and PULL_FROM_START to 2. In the Orientation table, HORIZONTAL
 * maps to 1 and VERTICAL to 2. Any other constant stays 0.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class ModeOrientationSwitchMap {

    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];
    /**
     * Assigned once in the static block, after the Mode table is filled.
     */
    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation;

    static  {
        // Each assignment has its own try, so an enum constant absent at runtime leaves just that
        // slot at 0 and class initialisation still completes.
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
        // Sized from values().length, so every Orientation constant has a slot.
        $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation = new int[PullToRefreshBase.Orientation.values().length];
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror2) { }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror3) { }
    }
}
