/*
 * Holds four ordinal-to-case tables used by switch statements on the PullToRefreshBase enums
 * AnimationStyle, Mode, State and Orientation. Each table is sized from its enum's
 * values().length, so any constant has a slot. Listed constants get case numbers from 1 upward in
 * the order written, and unlisted ones read 0. Every entry is set in its own try block. A constant
 * that no longer exists at runtime then only leaves its slot at 0, instead of failing the whole
 * class initialisation.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class PullToRefreshSwitchMaps {

    /**
     * ROTATE is 1 and FLIP is 2.
     */
    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$AnimationStyle = new int[PullToRefreshBase.AnimationStyle.values().length];
    /**
     * PULL_FROM_END is 1, PULL_FROM_START 2, MANUAL_REFRESH_ONLY 3 and BOTH 4. Any other mode is
     * 0.
     */
    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode;
    /**
     * RESET is 1, PULL_TO_REFRESH 2, RELEASE_TO_REFRESH 3, REFRESHING 4, MANUAL_REFRESHING 5 and
     * OVERSCROLLING 6.
     */
    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State;
    /**
     * HORIZONTAL is 1 and VERTICAL is 2.
     */
    public static final int[] $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation;

    static  {
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$AnimationStyle[PullToRefreshBase.AnimationStyle.ROTATE.ordinal()] = 1;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$AnimationStyle[PullToRefreshBase.AnimationStyle.FLIP.ordinal()] = 2;
        } catch (NoSuchFieldError _ex) {
        }
        // The Mode, State and Orientation arrays are final but are first assigned here in the
        // static block. That is why they are created in sequence rather than at their
        // declarations.
        $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.BOTH.ordinal()] = 4;
        } catch (NoSuchFieldError _ex) {
        }
        // For example, if State.REFRESHING has ordinal 3, slot 3 of this array holds 4, and a
        // switch on that state takes case 4.
        $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State = new int[PullToRefreshBase.State.values().length];
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State[PullToRefreshBase.State.RESET.ordinal()] = 1;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State[PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()] = 2;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State[PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()] = 3;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State[PullToRefreshBase.State.REFRESHING.ordinal()] = 4;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State[PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()] = 5;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$State[PullToRefreshBase.State.OVERSCROLLING.ordinal()] = 6;
        } catch (NoSuchFieldError _ex) {
        }
        $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation = new int[PullToRefreshBase.Orientation.values().length];
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$tencent$zebra$foundation$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror) { }
    }

}
