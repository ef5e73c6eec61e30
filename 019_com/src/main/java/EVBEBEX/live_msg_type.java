/*
 * Lists integer codes for live-room message types as public static constants, with no methods.
 */
package EVBEBEX;

import java.io.Serializable;

public final class live_msg_type implements Serializable {

    /**
     * The constants are sorted by name, not value. The 36 codes cover every value from 1 to 36
     * exactly once, so a new type needs 37 or above to stay distinct.
     */
    public static final int _ENUM_TYPE_AD = 25;
    public static final int _ENUM_TYPE_APPSTATE = 22;
    public static final int _ENUM_TYPE_BACKGROUND_MUSIC = 20;
    public static final int _ENUM_TYPE_BULLET_SCREEN = 24;
    public static final int _ENUM_TYPE_CHANGEMOBILE = 14;
    public static final int _ENUM_TYPE_COMMENT = 10;
    public static final int _ENUM_TYPE_CRITLIKE = 17;
    public static final int _ENUM_TYPE_DOLIKE = 7;
    public static final int _ENUM_TYPE_ECC_AD = 28;
    public static final int _ENUM_TYPE_FIRECRACKER = 35;
    public static final int _ENUM_TYPE_FOLLOW = 9;
    public static final int _ENUM_TYPE_FORBIDDEN = 11;
    public static final int _ENUM_TYPE_FORBID_MIC = 32;
    public static final int _ENUM_TYPE_HIT_SECURITY = 15;
    public static final int _ENUM_TYPE_HLR_GIFT = 27;
    public static final int _ENUM_TYPE_HLS_MODIFY = 16;
    public static final int _ENUM_TYPE_INROOM = 4;
    public static final int _ENUM_TYPE_INVITE_FRIENDS = 21;
    public static final int _ENUM_TYPE_LEADERBOARD = 26;
    public static final int _ENUM_TYPE_MIC_OPERATION = 34;
    public static final int _ENUM_TYPE_NETWORK = 18;
    /**
     * The mic-related codes form a contiguous block from 29 to 34: on 29, off 30, open 31, forbid
     * 32, _ENUM_TYPE_UPDATE_MI_LIST 33 and operation 34.
     */
    public static final int _ENUM_TYPE_OFF_MIC = 30;
    public static final int _ENUM_TYPE_ON_MIC = 29;
    public static final int _ENUM_TYPE_OPEN_MIC = 31;
    public static final int _ENUM_TYPE_OUTROOM = 5;
    public static final int _ENUM_TYPE_PARISE = 6;
    public static final int _ENUM_TYPE_REDPACKET = 36;
    public static final int _ENUM_TYPE_RICH_INROOM = 23;
    public static final int _ENUM_TYPE_SHARE = 8;
    public static final int _ENUM_TYPE_UNFOLLOW = 13;
    public static final int _ENUM_TYPE_UNFORBIDDEN = 12;
    public static final int _ENUM_TYPE_UPDATE_MI_LIST = 33;
    public static final int _ENUM_TYPE_VIDEO_INTERACT = 19;
    /**
     * The three lowercase-named codes 1, 2 and 3 sit below the lowest enum-style code, which is 4
     * for _ENUM_TYPE_INROOM.
     */
    public static final int _live_msg_change_picture = 2;
    public static final int _live_msg_gift = 3;
    public static final int _live_msg_text = 1;
}
