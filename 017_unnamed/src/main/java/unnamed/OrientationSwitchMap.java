/*
 * Maps PullToRefreshBase.Orientation ordinals to switch case numbers: HORIZONTAL is 1 and VERTICAL
 * is 2. Any other orientation keeps 0.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class OrientationSwitchMap {

    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation = new int[PullToRefreshBase.Orientation.values().length];

    static  {
        // Catching NoSuchFieldError per entry lets class initialisation finish even if one
        // constant is gone at runtime.
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
    }
}
