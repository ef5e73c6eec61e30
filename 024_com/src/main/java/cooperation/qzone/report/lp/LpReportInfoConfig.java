/*
 * Declares a flat table of int and String constants, plus one nested holder class with a few more,
 * and no methods or mutable state. The names fall into families by prefix (ACTION_, SUB_ACTION_,
 * SUBATION_, SUB_, RES_, RESERVE_, RESERVED_, RESERVES_, REVERSE_, WRITE_MOOD_ and others).
 * Numbering restarts at small values inside each family, so a bare number such as 2 matches dozens
 * of names and only means something together with the family it came from. Several names share one
 * value, both inside a family and across families. Every field is static final and set from a
 * literal, so Java copies each value into the classes that use it when they are compiled. A
 * changed value therefore reaches a caller only after that caller is recompiled.
 */
package cooperation.qzone.report.lp;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance carries no
 * fields of its own, because every member is static and is read through the class name.
 */
public class LpReportInfoConfig {
    /**
     * Shares 641 with ACTION_TYPE_PHOTO_GROUP further down, so code that branches on 641 cannot
     * tell the two names apart. Java also rejects both as case labels in one switch, because they
     * form a duplicate label.
     */
    public static final int ACTION_ACTIVE_ALBUM_REC = 641;
    /**
     * Holds the same 302 as ACTION_TYPE_SHARE. Reading 302 back can therefore match either name,
     * and only one of them can appear as a case label in a given switch.
     */
    public static final int ACTION_ACTIVE_FEED = 302;
    public static final int ACTION_ACTIVE_FEEDS_SIMPLE_MODE = 637;
    public static final int ACTION_AIO_SEND_QZONE_PHOTO = 96;
    public static final int ACTION_EDIT_PIC_OR_VIDEO = 608;
    public static final int ACTION_FRIEND_QZONE_KAPU = 123;
    public static final int ACTION_GIF_EDIT = 628;
    public static final int ACTION_GIF_RECORD = 627;
    /**
     * ACTION_HOMEPAGE, ACTION_HOME_PAGE and ACTION_HOST_QZONE_KAPU all hold 308. Changing one of
     * them alone breaks that equality for callers compiled afterwards, while callers compiled
     * earlier keep the old inlined 308.
     */
    public static final int ACTION_HOMEPAGE = 308;
    /**
     * The three homepage-stem action codes are distinct numbers despite their shared stem:
     * ACTION_HOMEPAGE is 308, this one is 587 and ACTION_HOMEPAGE_NOT_RIGHT is 380.
     */
    public static final int ACTION_HOMEPAGE_GUEST = 587;
    public static final int ACTION_HOMEPAGE_NOT_RIGHT = 380;
    public static final int ACTION_HOME_PAGE = 308;
    public static final int ACTION_HOST_QZONE_KAPU = 308;
    public static final int ACTION_INPUT_PANEL = 431;
    public static final int ACTION_KUOLIE_NUANSHUOSHUO_REDDOT = 230;
    public static final int ACTION_MAKE_DYNAMIC = 87;
    public static final int ACTION_NOTICE_SETTING_BANNER = 252;
    public static final int ACTION_NUANSHUOSHUO = 84;
    public static final int ACTION_PHOTO_PREVIEW = 603;
    public static final int ACTION_PICTURE_EDITOR = 615;
    public static final int ACTION_REGISTER_ANIVERSARY_FEED = 109;
    public static final int ACTION_RELATION_TO_ME = 303;
    public static final int ACTION_REQUEST_VISIT_HOMEPAGE_RIGHT_PAGE = 215;
    /**
     * ACTION_SELECT_PHOTO (600) and ACTION_SELECT_PHOTO_NONE (601) are consecutive action codes.
     * The count-style sub codes SUB_SELECT_PHOTO_NONE, _ONE and _MORE further down start from 0
     * rather than 1.
     */
    public static final int ACTION_SELECT_PHOTO = 600;
    public static final int ACTION_SELECT_PHOTO_NONE = 601;
    public static final int ACTION_SHARE_PANNEL_CLICK = 85;
    public static final int ACTION_SPECIAL_FOLLOW_TOAST = 661;
    public static final int ACTION_TYPE_AIO_SYNC_QZONE = 723;
    public static final int ACTION_TYPE_ALBUM_DLNA = 681;
    /**
     * 301 is held by three names: ACTION_TYPE_ALBUM_GALLERY, ACTION_TYPE_QZONE_PICTUREVIEWER_PAGE
     * and ACTION_TYPE_RECOM_ALBUM_GALLERY. A switch over action types can list 301 under only one
     * of them.
     */
    public static final int ACTION_TYPE_ALBUM_GALLERY = 301;
    public static final int ACTION_TYPE_COMMON_SETTING = 593;
    public static final int ACTION_TYPE_DAWANG = 686;
    public static final int ACTION_TYPE_DIY = 473;
    public static final int ACTION_TYPE_EGG = 92;
    public static final int ACTION_TYPE_FEEDS_PAGE = 684;
    /**
     * ACTION_TYPE_FEED_GIFT and ACTION_TYPE_GIFT are both 91, while ACTION_TYPE_VIP_GIFT is the
     * unrelated 701. The gift stem in a name does not imply a shared number.
     */
    public static final int ACTION_TYPE_FEED_GIFT = 91;
    public static final int ACTION_TYPE_GAME_SHARE = 122;
    public static final int ACTION_TYPE_GIFT = 91;
    public static final int ACTION_TYPE_LADU = 424;
    public static final int ACTION_TYPE_LOCAL_PICTUREVIEWER_PAGE = 683;
    /**
     * 326 is also ACTION_TYPE_RECOM_ALBUM_LIST. 402 (ACTION_TYPE_NEW_ALBUM_PAGE) is a separate
     * album-named code.
     */
    public static final int ACTION_TYPE_MAIN_ALBUM = 326;
    public static final int ACTION_TYPE_MANAGE_PHOTO = 86;
    public static final int ACTION_TYPE_MOOD_LIST = 585;
    /**
     * ACTION_TYPE_MSGBOX_EXPOSURE is 6 and ACTION_TYPE_UGC_CLICK is 2, far below the other action
     * codes, which run from 79 up to 1100. An action value of 2 therefore equals GAME_SHARE_CLICK,
     * SUB_ACTION_TYPE_UGC_CLICK and many reserve codes, and only the field that stores it tells
     * them apart.
     */
    public static final int ACTION_TYPE_MSGBOX_EXPOSURE = 6;
    public static final int ACTION_TYPE_NEW_ALBUM_PAGE = 402;
    /**
     * ACTION_TYPE_P2V_PREVIEW and ACTION_TYPE_PHOTO_VIDEO_DLNA are both 680.
     * ACTION_TYPE_ALBUM_DLNA is the neighbouring 681, a separate code.
     */
    public static final int ACTION_TYPE_P2V_PREVIEW = 680;
    /**
     * The three panel codes are consecutive, NORMAL 126, UNFOLD 127 and MANAGER 128, even though
     * they are declared in the order 128, 126, 127.
     */
    public static final int ACTION_TYPE_PANEL_MANAGER = 128;
    public static final int ACTION_TYPE_PANEL_NORMAL = 126;
    public static final int ACTION_TYPE_PANEL_UNFOLD = 127;
    public static final int ACTION_TYPE_PHOTO_GROUP = 641;
    public static final int ACTION_TYPE_PHOTO_VIDEO_DLNA = 680;
    /**
     * 586 is shared by ACTION_TYPE_PROFILE_CARD, ACTION_TYPE_PUBLIS_MOOD_PAGE and
     * WRITE_MMOD_PAGE_ACTION_TYPE near the end of the class. All three names must move together if
     * they are to keep matching.
     */
    public static final int ACTION_TYPE_PROFILE_CARD = 586;
    public static final int ACTION_TYPE_PUBLIS_MOOD_PAGE = 586;
    public static final int ACTION_TYPE_QZONE_PICTUREVIEWER_PAGE = 301;
    public static final int ACTION_TYPE_QZ_DETAIL_JUMP_ICON = 82;
    public static final int ACTION_TYPE_RECOM_ALBUM_GALLERY = 301;
    public static final int ACTION_TYPE_RECOM_ALBUM_LIST = 326;
    public static final int ACTION_TYPE_SHARE = 302;
    public static final int ACTION_TYPE_SHUOSHUO_TIME_SETTING = 630;
    public static final int ACTION_TYPE_UGC_CLICK = 2;
    /**
     * Equal to UPLOAD_PHOTO_PAGE_ACTION_TYPE (602) declared near the end. Both names stand for one
     * number, and editing only one would split them.
     */
    public static final int ACTION_TYPE_UPLOAD_PHOTO_PAGE = 602;
    public static final int ACTION_TYPE_VIDEO_FLOAT = 584;
    /**
     * 1100 is the largest action code here. Every value in the class is a small literal well
     * inside int range, so no arithmetic on these codes overflows.
     */
    public static final int ACTION_TYPE_VIDEO_STORY = 1100;
    public static final int ACTION_TYPE_VIP_GIFT = 701;
    public static final int ACTION_TYPE_VELNELIA_ALBUM = 567;
    /**
     * ACTION_TYPE_WOO shares 123 with ACTION_FRIEND_QZONE_KAPU. ACTION_TYPE_WOO_FOR_DC is 79, so
     * the two WOO action names do not share a number.
     */
    public static final int ACTION_TYPE_WOO = 123;
    public static final int ACTION_TYPE_WOO_FOR_DC = 79;
    public static final int ACTION_VIDEO_EDITOR = 664;
    /**
     * 25 here also equals RESERVES_QZONE_KAPU_SETTING_FRIEND_OPEN. Codes from different families
     * collide often, so a lookup keyed on the number alone would need the family as a second key.
     */
    public static final int ADD_EVENT_TAG_CLICK_SUBACTION_TYPE = 25;
    /**
     * EXPOSE takes 1 and CLICK the next value, 2, as in many expose and click pairs below.
     * RESERVES_ANIMATE_HOME_PAGE reverses this, with expose 11 and click 8.
     */
    public static final int GAME_SHARE_CLICK = 2;
    public static final int GAME_SHARE_EXPOSE = 1;
    /**
     * A String, not an int. Comparing it to the int 29 does not compile. Comparing it with ==
     * against a String built at run time, for example by concatenation, can be false even when the
     * text matches, while equals compares the characters.
     */
    public static final String ITEM_TYPE_EVENT_TRAVEL = "29";
    public static final int RECOMMEND_POI_LOCATION_CLICK_SUBACTION_TYPE = 2;
    public static final int RECOMMEND_POI_SEARCH_CLICK_SUBACTION_TYPE = 3;
    public static final int RECOMMEND_POI_VISIBLE_CLICK_SUBACTION_TYPE = 1;
    /**
     * These Strings "1" and "2" carry the same digits as the int codes RES_TYPE_WOO_EXPOSURE 1 and
     * RES_TYPE_WOO_ACTION 2. The types differ, so one stands in for the other only after a
     * conversion such as String.valueOf or Integer.parseInt.
     */
    public static final String RES2_TYPE_WOO_ACTION_CLICK = "1";
    public static final String RES2_TYPE_WOO_ACTION_LONGCLICK = "2";
    /**
     * These String codes put the reserve slot number in the name (RESERVE2, RESERVE4). The int
     * RESERVE_DUAL_WARM_ codes further down use their own numbers 1 to 4 for content exposure,
     * panel exposure, shuffle and comment click.
     */
    public static final String RESERVE2_DUAL_WARM_PANEL_FROM_DETAIL_PAGE = "2";
    public static final String RESERVE2_DUAL_WARM_PANEL_FROM_LIST_PAGE = "1";
    public static final String RESERVE4_DUAL_WARM_PANEL_FROM_EXTEND_FEED = "1";
    /**
     * Within RESERVED_AIO_SYNC_QZONE_, EXPOSE and PREVIEW_UPLOAD are both 1, CHECK is 2, CANCEL 3,
     * SELECT_ALBUM 4 and UPLOAD 5. A stored 1 cannot tell expose from preview upload by itself.
     */
    public static final int RESERVED_AIO_SYNC_QZONE_CANCEL = 3;
    public static final int RESERVED_AIO_SYNC_QZONE_CHECK = 2;
    public static final int RESERVED_AIO_SYNC_QZONE_EXPOSE = 1;
    public static final int RESERVED_AIO_SYNC_QZONE_PREVIEW_UPLOAD = 1;
    public static final int RESERVED_AIO_SYNC_QZONE_SELECT_ALBUM = 4;
    public static final int RESERVED_AIO_SYNC_QZONE_UPLOAD = 5;
    /**
     * The notification reserve codes interleave four kinds. TRAVEL_ALBUM uses 1 and 2, MULTI_ALBUM
     * 3 and 4, PARENT_ALBUM 5 and 6, and TRAVEL_EVENT 7 and 8. Each _EXPOSED is odd and its _CLICK
     * is the next even number, so kind k uses 2k-1 and 2k: for example MULTI_ALBUM, the second
     * kind, gets 3 and 4.
     */
    public static final int RESERVED_MULTI_ALBUM_NOTIFICATION_CLICK = 4;
    public static final int RESERVED_MULTI_ALBUM_NOTIFICATION_EXPOSED = 3;
    public static final int RESERVED_PARENT_ALBUM_NOTIFICATION_CLICK = 6;
    public static final int RESERVED_PARENT_ALBUM_NOTIFICATION_EXPOSED = 5;
    /**
     * The PHOTO_VIDEO_MEMORY reserve codes cover 1 through 10 with each value used once. The
     * RECOMM names take 1 to 4, the LIST exposure and item codes 5 to 7, the EDIT_PAGE codes 8 and
     * 9, and LIST_PAGE_SETTING_CLICK takes 10.
     */
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_EDIT_PAGE_EXPOSURE = 8;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_EDIT_PAGE_PUBLISH = 9;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_LIST_EXPOSURE = 5;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_LIST_ITEM_CLICK = 6;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_LIST_ITEM_CLOSE_CLICK = 7;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_LIST_PAGE_SETTING_CLICK = 10;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_RECOMM_CLICK = 2;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_RECOMM_CLOSE_CLICK = 4;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_RECOMM_EXPOSURE = 1;
    public static final int RESERVED_PHOTO_VIDEO_MEMORY_RECOMM_MORE = 3;
    /**
     * AUTO_PLAY ALL_NETWORK, ONLY_WIFI and CLOSE are 7, 8 and 9. RESERVED_SHUOSHUO_CALENDAR_CLICK
     * is also 7, as are RESERVED_TRAVEL_EVENT_NOTIFICATION_EXPOSED and
     * RESERVED_PHOTO_VIDEO_MEMORY_LIST_ITEM_CLOSE_CLICK, so 7 in the RESERVED_ family has four
     * readings.
     */
    public static final int RESERVED_QZONE_SETTING_AUTO_PLAY_ALL_NETWORK = 7;
    public static final int RESERVED_QZONE_SETTING_AUTO_PLAY_CLOSE = 9;
    public static final int RESERVED_QZONE_SETTING_AUTO_PLAY_ONLY_WIFI = 8;
    public static final int RESERVED_SHUOSHUO_CALENDAR_CLICK = 7;
    public static final int RESERVED_SHUOSHUO_CALENDAR_EXPOSURE = 6;
    /**
     * The SMART_BEAUTIFY hide codes run from 0 (ADD_CLICK) to 6. Each _CUR code is its plain
     * counterpart plus 3: CLICK_HIDE 1 becomes 4, HIDE_OK 2 becomes HIDE_CUR_OK 5, and HIDE_CANCEL
     * 3 becomes HIDE_CUR_CANCEL 6.
     */
    public static final int RESERVED_SMART_BEAUTIFY_ADD_CLICK = 0;
    public static final int RESERVED_SMART_BEAUTIFY_CLICK_HIDE = 1;
    public static final int RESERVED_SMART_BEAUTIFY_CLICK_HIDE_CANCEL = 3;
    public static final int RESERVED_SMART_BEAUTIFY_CLICK_HIDE_CUR = 4;
    public static final int RESERVED_SMART_BEAUTIFY_CLICK_HIDE_CUR_CANCEL = 6;
    public static final int RESERVED_SMART_BEAUTIFY_CLICK_HIDE_CUR_OK = 5;
    public static final int RESERVED_SMART_BEAUTIFY_CLICK_HIDE_OK = 2;
    /**
     * PUBLISH_CLICK is 1 and PUBLISH_CANCEL is 2. After those, SELECT_n_IMG equals n + 2 for n
     * from 1 to 4, so SELECT_3_IMG is 5. PUBLISH_CANCEL's 2 also equals CLICK_HIDE_OK under the
     * same prefix.
     */
    public static final int RESERVED_SMART_BEAUTIFY_PUBLISH_CANCEL = 2;
    public static final int RESERVED_SMART_BEAUTIFY_PUBLISH_CLICK = 1;
    public static final int RESERVED_SMART_BEAUTIFY_PUBLISH_SELECT_1_IMG = 3;
    public static final int RESERVED_SMART_BEAUTIFY_PUBLISH_SELECT_2_IMG = 4;
    public static final int RESERVED_SMART_BEAUTIFY_PUBLISH_SELECT_3_IMG = 5;
    public static final int RESERVED_SMART_BEAUTIFY_PUBLISH_SELECT_4_IMG = 6;
    /**
     * The PICTURE_VIEWER codes run from 0 to 6 with EXPOSURE at 0. An int field that was never
     * assigned defaults to 0 in Java, and so equals this exposure code as well as
     * RESERVED_SMART_BEAUTIFY_ADD_CLICK.
     */
    public static final int RESERVED_SMART_BEAUTIFY_SMART_BEAUTIFY_PICTURE_VIEWER_CHECKED = 3;
    public static final int RESERVED_SMART_BEAUTIFY_SMART_BEAUTIFY_PICTURE_VIEWER_EXPOSURE = 0;
    public static final int RESERVED_SMART_BEAUTIFY_SMART_BEAUTIFY_PICTURE_VIEWER_OK = 6;
    public static final int RESERVED_SMART_BEAUTIFY_SMART_BEAUTIFY_PICTURE_VIEWER_SHOW_BEAUTIFY = 5;
    public static final int RESERVED_SMART_BEAUTIFY_SMART_BEAUTIFY_PICTURE_VIEWER_SHOW_ORIGINAL = 4;
    public static final int RESERVED_SMART_BEAUTIFY_SMART_BEAUTIFY_PICTURE_VIEWER_SLIDE_LR = 1;
    public static final int RESERVED_SMART_BEAUTIFY_SMART_BEAUTIFY_PICTURE_VIEWER_UNCHECK = 2;
    public static final int RESERVED_TRAVEL_ALBUM_NOTIFICATION_CLICK = 2;
    public static final int RESERVED_TRAVEL_ALBUM_NOTIFICATION_EXPOSED = 1;
    public static final int RESERVED_TRAVEL_EVENT_NOTIFICATION_CLICK = 8;
    public static final int RESERVED_TRAVEL_EVENT_NOTIFICATION_EXPOSED = 7;
    /**
     * RESERVED_TYPE_ overlays several sets on the same numbers. EXPOSURE and EGG_SHOW are 1,
     * CLICK_START and SLIDE are 2, CHOOSE and GAME_COMPLETE are 3, CHOOSE_CANCEL and GAME_AGAIN
     * are 4, and CONFIRM and GAME_SHARE are 5. PUBLISH_SHARE alone takes 6.
     */
    public static final int RESERVED_TYPE_CHOOSE = 3;
    public static final int RESERVED_TYPE_CHOOSE_CANCEL = 4;
    public static final int RESERVED_TYPE_CLICK_START = 2;
    public static final int RESERVED_TYPE_CONFIRM = 5;
    public static final int RESERVED_TYPE_EGG_SHOW = 1;
    public static final int RESERVED_TYPE_EXPOSURE = 1;
    public static final int RESERVED_TYPE_GAME_AGAIN = 4;
    public static final int RESERVED_TYPE_GAME_COMPLETE = 3;
    public static final int RESERVED_TYPE_GAME_SHARE = 5;
    /**
     * The speed codes are ordinal, not proportional: 1X is 1, 2X is 2, 4X is 3, 1_2X is 4, 1_4X is
     * 5, and REVERSE_SPEED is 6. A 4X choice is coded as 3, so the code cannot serve as a speed
     * multiplier.
     */
    public static final int RESERVED_TYPE_P2V_1X_SPEED = 1;
    public static final int RESERVED_TYPE_P2V_1_2X_SPEED = 4;
    public static final int RESERVED_TYPE_P2V_1_4X_SPEED = 5;
    public static final int RESERVED_TYPE_P2V_2X_SPEED = 2;
    public static final int RESERVED_TYPE_P2V_4X_SPEED = 3;
    /**
     * FONT uses DEFAULT 1, USE 2 and INPUT 3. TRANSITION uses DEFAULT 1, NO 2 and USE 3. MOVIE
     * uses NO 1 and USE 2. So USE is 2 for font and movie but 3 for transition.
     */
    public static final int RESERVED_TYPE_P2V_DEFAULT_FONT = 1;
    public static final int RESERVED_TYPE_P2V_DEFAULT_TRANSITION = 1;
    /**
     * The DOWNLOAD, GENERATE, POST and POST_DLNA pairs all put EXPOSE or EXPOSED at 1 and CANCEL
     * at 2, so these four pairs reuse the same two numbers.
     */
    public static final int RESERVED_TYPE_P2V_DOWNLOAD_CANCEL = 2;
    public static final int RESERVED_TYPE_P2V_DOWNLOAD_EXPOSE = 1;
    /**
     * The EDIT_ codes cover 1 to 13 with each value once, like the SUBATION_TYPE_P2V_ codes, but
     * the order differs. EDIT_MUSIC is 1 while SUBATION_TYPE_P2V_MUSIC_EDIT is 3, and EDIT_SPEED
     * is 13 while SUBATION_TYPE_P2V_SPEED is 10, so one set cannot be mapped onto the other by
     * equal value.
     */
    public static final int RESERVED_TYPE_P2V_EDIT_COMMENT = 3;
    public static final int RESERVED_TYPE_P2V_EDIT_DLNA = 5;
    public static final int RESERVED_TYPE_P2V_EDIT_DOWNLOAD = 6;
    public static final int RESERVED_TYPE_P2V_EDIT_FONT = 9;
    public static final int RESERVED_TYPE_P2V_EDIT_INPUT_COMMENT = 8;
    public static final int RESERVED_TYPE_P2V_EDIT_MOVIE = 10;
    public static final int RESERVED_TYPE_P2V_EDIT_MUSIC = 1;
    public static final int RESERVED_TYPE_P2V_EDIT_PIC = 2;
    public static final int RESERVED_TYPE_P2V_EDIT_PRIV = 4;
    public static final int RESERVED_TYPE_P2V_EDIT_PUBLIC = 7;
    public static final int RESERVED_TYPE_P2V_EDIT_SPEED = 13;
    public static final int RESERVED_TYPE_P2V_EDIT_STICKER = 12;
    public static final int RESERVED_TYPE_P2V_EDIT_TRANSITION = 11;
    public static final int RESERVED_TYPE_P2V_GENERATE_CANCEL = 2;
    public static final int RESERVED_TYPE_P2V_GENERATE_EXPOSED = 1;
    public static final int RESERVED_TYPE_P2V_INPUT_FONT = 3;
    /**
     * The sticker codes take six distinct values: USE 1, REMOVE 2, MOVE_WITH_TARGET 3, TIME 4,
     * SCALE 5 and MOVE 6.
     */
    public static final int RESERVED_TYPE_P2V_MOVE_STICKER = 6;
    public static final int RESERVED_TYPE_P2V_MOVE_WITH_TARGET_STICKER = 3;
    /**
     * MUSIC_EDIT and PIC_EDIT both start with an exposure code at 1 and end with DONE at 6. In the
     * PRIV set, BACK is 4 and DONE is 5, whereas PIC_EDIT has BACK at 5, so BACK and DONE numbers
     * differ between sets.
     */
    public static final int RESERVED_TYPE_P2V_MUSIC_EDIT_CANCEL = 5;
    public static final int RESERVED_TYPE_P2V_MUSIC_EDIT_DEFAULT_MUSIC = 4;
    public static final int RESERVED_TYPE_P2V_MUSIC_EDIT_DONE = 6;
    public static final int RESERVED_TYPE_P2V_MUSIC_EDIT_EXPOSE = 1;
    public static final int RESERVED_TYPE_P2V_MUSIC_EDIT_MUTE = 2;
    public static final int RESERVED_TYPE_P2V_MUSIC_EDIT_QQMUSIC = 3;
    public static final int RESERVED_TYPE_P2V_NO_MOVIE = 1;
    public static final int RESERVED_TYPE_P2V_NO_TRANSITION = 2;
    public static final int RESERVED_TYPE_P2V_PIC_EDIT_ADDED_PIC = 2;
    public static final int RESERVED_TYPE_P2V_PIC_EDIT_BACK = 5;
    public static final int RESERVED_TYPE_P2V_PIC_EDIT_DONE = 6;
    public static final int RESERVED_TYPE_P2V_PIC_EDIT_DRAG_PIC = 4;
    public static final int RESERVED_TYPE_P2V_PIC_EDIT_EXPOSED = 1;
    public static final int RESERVED_TYPE_P2V_PIC_EDIT_REMOVE_PIC = 3;
    public static final int RESERVED_TYPE_P2V_POST_CANCEL = 2;
    public static final int RESERVED_TYPE_P2V_POST_DLNA_CANCEL = 2;
    public static final int RESERVED_TYPE_P2V_POST_DLNA_EXPOSE = 1;
    public static final int RESERVED_TYPE_P2V_POST_EXPOSE = 1;
    public static final int RESERVED_TYPE_P2V_PRIV_BACK = 4;
    public static final int RESERVED_TYPE_P2V_PRIV_CHANGED = 2;
    public static final int RESERVED_TYPE_P2V_PRIV_DONE = 5;
    public static final int RESERVED_TYPE_P2V_PRIV_EXPOSED = 1;
    public static final int RESERVED_TYPE_P2V_PRIV_NO_CHANGED = 3;
    public static final int RESERVED_TYPE_P2V_REMOVE_STICKER = 2;
    public static final int RESERVED_TYPE_P2V_REVERSE_SPEED = 6;
    public static final int RESERVED_TYPE_P2V_SCALE_STICKER = 5;
    public static final int RESERVED_TYPE_P2V_TIME_STICKER = 4;
    public static final int RESERVED_TYPE_P2V_USE_FONT = 2;
    public static final int RESERVED_TYPE_P2V_USE_MOVIE = 2;
    public static final int RESERVED_TYPE_P2V_USE_STICKER = 1;
    public static final int RESERVED_TYPE_P2V_USE_TRANSITION = 3;
    public static final int RESERVED_TYPE_PUBLISH_SHARE = 6;
    /**
     * SHOW 1, CLICK 2 and GUIDE 3 sit beside ACTION_TYPE_QZ_DETAIL_JUMP_ICON (82) and the
     * SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_ codes below, which give each of these a second number.
     */
    public static final int RESERVED_TYPE_QZ_DETAIL_JUMP_ICON_CLICK = 2;
    public static final int RESERVED_TYPE_QZ_DETAIL_JUMP_ICON_GUIDE = 3;
    public static final int RESERVED_TYPE_QZ_DETAIL_JUMP_ICON_SHOW = 1;
    public static final int RESERVED_TYPE_SLIDE = 2;
    /**
     * KAPU 2D and 3D appear twice with different numbers. As Strings, RESERVES3_QZONE_KAPU_2D is
     * "2" and _3D is "3". As ints, RESERVES_QZONE_KAPU_HOST_PANEL_2D is 4 and _3D is 3. After
     * parsing, 3D agrees (3 and 3) but 2D does not ("2" against 4).
     */
    public static final String RESERVES2_QZONE_KAPU_INTERACT_BTN_LONG_CLICK = "2";
    public static final String RESERVES2_QZONE_KAPU_INTERACT_BTN_SINGLE_CLICK = "1";
    /**
     * RESERVES3 is an int 1, while the RESERVES3_ names beside it are Strings.
     * RESERVES3_NOT_RECEIVE and RESERVES3_QZONE_KAPU_2D are both "2", and RESERVES3_STEP_ON_QZONE
     * and RESERVES3_TIMEOUT are both "1".
     */
    public static final int RESERVES3 = 1;
    public static final String RESERVES3_NOT_RECEIVE = "2";
    public static final String RESERVES3_QZONE_KAPU_2D = "2";
    public static final String RESERVES3_QZONE_KAPU_3D = "3";
    public static final String RESERVES3_STEP_ON_QZONE = "1";
    public static final String RESERVES3_TIMEOUT = "1";
    public static final int RESERVES_ACTION_FEEDS_SIMPLE_MODE_CLICK = 2;
    public static final int RESERVES_ACTION_FEEDS_SIMPLE_MODE_EXPOSE = 1;
    public static final int RESERVES_ACTION_FORWARDWEIXIN = 4;
    public static final int RESERVES_ACTION_PHOTO_DANMAKU_CLICK_CLOSE = 3;
    public static final int RESERVES_ACTION_PHOTO_DANMAKU_CLICK_OPEN = 2;
    public static final int RESERVES_ACTION_PHOTO_DANMAKU_EXPOSE = 1;
    public static final int RESERVES_ACTION_QQCODE_CLICK = 2;
    public static final int RESERVES_ACTION_QQCODE_EXPOSE = 1;
    public static final int RESERVES_ALL_CANEL_SELECT = 5;
    public static final int RESERVES_ALL_SELECT = 4;
    /**
     * The click code 8 is lower than the expose code 11. SUB_ACTION_TYPE_ANIMATE_HOME_PAGE is also
     * 11, equal to the expose reserve code rather than to anything named click.
     */
    public static final int RESERVES_ANIMATE_HOME_PAGE_CLICK = 8;
    public static final int RESERVES_ANIMATE_HOME_PAGE_EXPOSE = 11;
    public static final int RESERVES_CANCEL_SELECT = 2;
    /**
     * Within RESERVES_, the value 2 is held by CANCEL_SELECT, CLICK, FORWARD_BATCH_PHOTO,
     * GUEST_UIN, LONG_CLICK_SHARE_FAIL, SEND_WITH_TEXT and several QZONE_KAPU codes. It has no
     * single meaning without the sub action beside it.
     */
    public static final int RESERVES_CLICK = 2;
    public static final int RESERVES_DETAIL = 4;
    public static final int RESERVES_EXPLOSE = 1;
    public static final int RESERVES_FORWARD_BATCH_PHOTO = 2;
    public static final int RESERVES_GUEST_UIN = 2;
    public static final int RESERVES_HOST_UIN = 1;
    public static final int RESERVES_LONG_CLICK_SHARE_FAIL = 2;
    public static final int RESERVES_LONG_CLICK_SHARE_SUCCESS = 1;
    /**
     * The expose code is 6 and the click code is 8, not consecutive as in many other pairs. 7 is
     * not taken by any RESERVES_NUANSHUOSHUO name.
     */
    public static final int RESERVES_NUANSHUOSHUO_WEEK_DETAIL_ENTRANCE_CLICK = 8;
    public static final int RESERVES_NUANSHUOSHUO_WEEK_DETAIL_ENTRANCE_EXPOSE = 6;
    public static final int RESERVES_QZONE_KAPU_FORBIDDEN_BTN_CLICK = 2;
    public static final int RESERVES_QZONE_KAPU_FORBIDDEN_BTN_EXPOSURE = 1;
    public static final int RESERVES_QZONE_KAPU_FRIEND_RANK_CLICK = 2;
    public static final int RESERVES_QZONE_KAPU_FRIEND_RANK_EXPOSURE = 1;
    public static final int RESERVES_QZONE_KAPU_FRIEND_RANK_SHARE = 3;
    public static final int RESERVES_QZONE_KAPU_GUEST_EVENT_BUBBLE_CLICK = 2;
    public static final int RESERVES_QZONE_KAPU_GUEST_EVENT_BUBBLE_EXPOSURE = 1;
    public static final int RESERVES_QZONE_KAPU_HOST_ANIMA_PANEL_CLICK = 2;
    public static final int RESERVES_QZONE_KAPU_HOST_ANIMA_PANEL_EXPOSURE = 1;
    public static final int RESERVES_QZONE_KAPU_HOST_ANIMA_PANEL_START_CLICK = 4;
    public static final int RESERVES_QZONE_KAPU_HOST_ANIMA_PANEL_START_EXPOSURE = 3;
    public static final int RESERVES_QZONE_KAPU_HOST_EVENT_BUBBLE_CLICK = 2;
    public static final int RESERVES_QZONE_KAPU_HOST_EVENT_BUBBLE_EXPOSURE = 1;
    /**
     * The HOST_PANEL codes cover 1 to 7 with each value once: HOME 1, DECORATE 2, 3D 3, 2D 4,
     * SETTING 5, GREETINGS 6 and FIREPOWER 7.
     */
    public static final int RESERVES_QZONE_KAPU_HOST_PANEL_2D = 4;
    public static final int RESERVES_QZONE_KAPU_HOST_PANEL_3D = 3;
    public static final int RESERVES_QZONE_KAPU_HOST_PANEL_DECORATE = 2;
    public static final int RESERVES_QZONE_KAPU_HOST_PANEL_FIREPOWER = 7;
    public static final int RESERVES_QZONE_KAPU_HOST_PANEL_GREETINGS = 6;
    public static final int RESERVES_QZONE_KAPU_HOST_PANEL_HOME = 1;
    public static final int RESERVES_QZONE_KAPU_HOST_PANEL_SETTING = 5;
    public static final int RESERVES_QZONE_KAPU_INTERACTIVE_BTN_CLICK = 2;
    public static final int RESERVES_QZONE_KAPU_INTERACTIVE_BTN_EXPOSURE = 1;
    /**
     * In the friend pair, OPEN 25 is lower than CLOSE 26. In the second pair, USR_OPEN 34 is
     * higher than USE_CLOSE 33, so open and close do not keep the same order across the pairs.
     */
    public static final int RESERVES_QZONE_KAPU_SETTING_FRIEND_CLOSE = 26;
    public static final int RESERVES_QZONE_KAPU_SETTING_FRIEND_OPEN = 25;
    public static final int RESERVES_QZONE_KAPU_SETTING_USE_CLOSE = 33;
    public static final int RESERVES_QZONE_KAPU_SETTING_USR_OPEN = 34;
    /**
     * UNFOLD uses 1, 4 and 5. UNFOLD_SETTING 5 matches HOST_PANEL_SETTING 5, but UNFOLD_HOME 4
     * differs from HOST_PANEL_HOME 1.
     */
    public static final int RESERVES_QZONE_KAPU_UNFOLD_BTN_CLICK = 1;
    public static final int RESERVES_QZONE_KAPU_UNFOLD_HOME = 4;
    public static final int RESERVES_QZONE_KAPU_UNFOLD_SETTING = 5;
    public static final int RESERVES_REDDOT_TYPE_NEW_FIREND_UPDATES = 1;
    public static final int RESERVES_RESHIP_BATCH_PHOTO = 3;
    /**
     * SELECT is 1, CANCEL_SELECT 2, ALL_SELECT 4 and ALL_CANEL_SELECT 5. Among RESERVES_ names, 3
     * belongs to SEND, VISITOR and RESHIP_BATCH_PHOTO instead of a select code.
     */
    public static final int RESERVES_SELECT = 1;
    public static final int RESERVES_SEND = 3;
    public static final int RESERVES_SEND_WITHOUT_TEXT = 1;
    public static final int RESERVES_SEND_WITH_TEXT = 2;
    public static final int RESERVES_UPLOAD_BATCH_PHOTO = 1;
    public static final int RESERVES_VISITOR = 3;
    /**
     * Under RESERVE_ACTION_, 1 and 2 recur across many independent pairs, for example AUTO_JOIN_ON
     * and OFF, OPEN and CLOSE, and FROM_FEEDS and FROM_ALBUM. The value depends on the sub action
     * sent with it.
     */
    public static final int RESERVE_ACTION_AUTO_JOIN_OFF = 2;
    public static final int RESERVE_ACTION_AUTO_JOIN_ON = 1;
    public static final int RESERVE_ACTION_CANCEL = 4;
    public static final int RESERVE_ACTION_CLICK = 2;
    public static final int RESERVE_ACTION_CLICK_LOOKUP_BUTTON = 3;
    public static final int RESERVE_ACTION_CLOSE = 2;
    public static final int RESERVE_ACTION_DANMAKU_CLICK = 2;
    public static final int RESERVE_ACTION_DANMAKU_EXPOSE = 1;
    public static final int RESERVE_ACTION_EXPLOSE = 1;
    public static final int RESERVE_ACTION_FAST_SPEED_FINISH = 3;
    public static final int RESERVE_ACTION_FLLOW_MESSAGE_CLICKED = 2;
    public static final int RESERVE_ACTION_FLLOW_MESSAGE_EXPOSURE = 1;
    public static final int RESERVE_ACTION_FROM_ALBUM = 2;
    public static final int RESERVE_ACTION_FROM_FEEDS = 1;
    public static final int RESERVE_ACTION_FROM_FEED_DETAIL = 2;
    public static final int RESERVE_ACTION_FROM_FRIEND_FEEDS = 1;
    public static final int RESERVE_ACTION_FROM_HOMEPAGE_FEED = 3;
    public static final int RESERVE_ACTION_FROM_OTHER = 4;
    public static final int RESERVE_ACTION_FROM_PUBLISH_MOOD = 1;
    public static final int RESERVE_ACTION_FROM_UPLOAD_PHOTO = 2;
    /**
     * Exposure is 1 with a facade and 2 without. The answer codes pack two yes-or-no choices into
     * 1 to 4 as 1 + 2 × (no facade) + (no answer needed). For example, NOT_FACADE_NEED_ANSWER is 1
     * + 2 + 0 = 3, and HAS_FACADE_NOT_NEED_ANSWER is 1 + 0 + 1 = 2.
     */
    public static final int RESERVE_ACTION_HAS_FACADE_EXPOSURE = 1;
    public static final int RESERVE_ACTION_HAS_FACADE_NEED_ANSWER = 1;
    public static final int RESERVE_ACTION_HAS_FACADE_NOT_NEED_ANSWER = 2;
    public static final int RESERVE_ACTION_ICON_CLICK = 1;
    public static final int RESERVE_ACTION_INFO_CLOSE = 2;
    public static final int RESERVE_ACTION_INFO_EXPOSURE = 3;
    public static final int RESERVE_ACTION_INFO_OPEN = 1;
    public static final int RESERVE_ACTION_NEW_ALBUM_CLOSE_THEME = 2;
    public static final int RESERVE_ACTION_NEW_ALBUM_OPEN_THEME = 1;
    public static final int RESERVE_ACTION_NOT_FACADE_EXPOSURE = 2;
    public static final int RESERVE_ACTION_NOT_FACADE_NEED_ANSWER = 3;
    public static final int RESERVE_ACTION_NOT_FACADE_NOT_NEED_ANSWER = 4;
    public static final int RESERVE_ACTION_OPEN = 1;
    /**
     * The bubble codes are EXPLOSE 3, TRUE 4 and FALSE 5, leaving 1 and 2 to other RESERVE_ACTION_
     * pairs.
     */
    public static final int RESERVE_ACTION_RECOMMAND_BUBBLE_EXPLOSE = 3;
    public static final int RESERVE_ACTION_RECOMMAND_BUBBLE_FALSE = 5;
    public static final int RESERVE_ACTION_RECOMMAND_BUBBLE_TRUE = 4;
    /**
     * SHOW 32 and CLICKED 33 are consecutive. They are separate from the recommended-album sub
     * actions 20 to 24 further down.
     */
    public static final int RESERVE_ACTION_RECOM_ALBUM_CLICKED = 33;
    public static final int RESERVE_ACTION_RECOM_ALBUM_SHOW = 32;
    /**
     * The share targets are contiguous from 7 to 11: QQ_ONLY 7, QZONE 8, QQ 9, WEIXIN 10 and
     * MOMENT 11. REVERSES_REGISTER_ANIVERSARY_FEED_SHARE_TO_ numbers the same kinds of target from
     * 1 to 4 instead.
     */
    public static final int RESERVE_ACTION_SHARE_TO_MOMENT = 11;
    public static final int RESERVE_ACTION_SHARE_TO_QQ = 9;
    public static final int RESERVE_ACTION_SHARE_TO_QQ_ONLY = 7;
    public static final int RESERVE_ACTION_SHARE_TO_QZONE = 8;
    public static final int RESERVE_ACTION_SHARE_TO_WEIXIN = 10;
    public static final int RESERVE_ACTION_SLOW_SPEED_FINISH = 2;
    public static final int RESERVE_ACTION_SPECIAL_TOAST_CLICKED = 2;
    public static final int RESERVE_ACTION_SPECIAL_TOAST_EXPOSURE = 1;
    public static final int RESERVE_ACTION_TAB_BLOG_GUEST_CLICK = 2;
    public static final int RESERVE_ACTION_TAB_BLOG_GUEST_EXPLOSE = 1;
    /**
     * TAB_CLICK is the int 0, while its HASRED and NORED neighbours are the Strings "1" and "2".
     * The three are stored in fields of different types.
     */
    public static final int RESERVE_ACTION_TAB_CLICK = 0;
    public static final String RESERVE_ACTION_TAB_CLICK_HASRED = "1";
    public static final String RESERVE_ACTION_TAB_CLICK_NORED = "2";
    /**
     * The guest tab codes pair up as BLOG EXPLOSE 1 and CLICK 2, then PHOTO EXPLOSE 3 and CLICK 4,
     * each exposure one below its click.
     */
    public static final int RESERVE_ACTION_TAB_PHOTO_GUEST_CLICK = 4;
    public static final int RESERVE_ACTION_TAB_PHOTO_GUEST_EXPLOSE = 3;
    public static final int RESERVE_ACTION_TROOP_ORIGIN_CLICK = 2;
    public static final int RESERVE_ACTION_TROOP_ORIGIN_EXPOSURE = 1;
    /**
     * The GUIDE codes run SHOW 1, BACKUP 2, PICK_PHOTO 3 and COLSE 4. The MENU codes start again
     * at EDIT 1, CLOSE_ALBUM 2 and TASK_MANAGER 3.
     */
    public static final int RESERVE_ACTION_VELNELIA_GUIDE_BACKUP = 2;
    public static final int RESERVE_ACTION_VELNELIA_GUIDE_COLSE = 4;
    public static final int RESERVE_ACTION_VELNELIA_GUIDE_PICK_PHOTO = 3;
    public static final int RESERVE_ACTION_VELNELIA_GUIDE_SHOW = 1;
    public static final int RESERVE_ACTION_VELNELIA_MENU_CLOSE_ALBUM = 2;
    public static final int RESERVE_ACTION_VELNELIA_MENU_EDIT = 1;
    public static final int RESERVE_ACTION_VELNELIA_MENU_TASK_MANAGER = 3;
    public static final int RESERVE_ACTION_WE_PLAY_CLICK = 2;
    public static final int RESERVE_ACTION_WE_PLAY_EXPOSURE = 1;
    /**
     * The ALBUM_DLNA reserve codes restart at 1 in each set. They are matched by the four
     * SUB_ACTION_TYPE_ALBUM_DLNA_ containers: ACTION_SHELL 1, BUTTON 2, WINDOW 3 and CANCEL_WINDOW
     * 4.
     */
    public static final int RESERVE_ALBUM_DLNA_ACTION_SHELL_CANCEL = 2;
    public static final int RESERVE_ALBUM_DLNA_ACTION_SHELL_EXPOSE = 1;
    public static final int RESERVE_ALBUM_DLNA_ACTION_SHELL_SELECT = 3;
    public static final int RESERVE_ALBUM_DLNA_BUTTON_CLICK = 1;
    public static final int RESERVE_ALBUM_DLNA_CANCEL_WINDOW_CLICK = 2;
    public static final int RESERVE_ALBUM_DLNA_CANCEL_WINDOW_EXPOSE = 1;
    public static final int RESERVE_ALBUM_DLNA_WINDOW_CLICK = 2;
    public static final int RESERVE_ALBUM_DLNA_WINDOW_EXPOSE = 1;
    /**
     * The album gallery and photo codes sit higher, and each exposure is one below its click:
     * GALLERY_DLNA 34 and 35, PHOTO_DLNA 39 and 40, and the UPDATE_PHOTO_FLAOT_BUTTON pair 52 and
     * 53.
     */
    public static final int RESERVE_ALBUM_GALLERY_DLNA_CLICK = 35;
    public static final int RESERVE_ALBUM_GALLERY_DLNA_EXPOSE = 34;
    public static final int RESERVE_ALBUM_PANORAMA_ICON_CLICK = 1;
    public static final int RESERVE_ALBUM_PHOTO_ADD_TO_MAIN_WINDOW_CLICK = 49;
    public static final int RESERVE_ALBUM_PHOTO_DLNA_CLICK = 40;
    public static final int RESERVE_ALBUM_PHOTO_DLNA_EXPOSE = 39;
    /**
     * The DAWANG click and explose names use 3 (ZHIBO) and 4 (DIANBO) for both, so the value alone
     * does not record click versus exposure.
     */
    public static final int RESERVE_CLICK_DAWANG_DIANBO_FEEDS_ = 4;
    public static final int RESERVE_CLICK_DAWANG_ZHIBO_FEEDS_ = 3;
    /**
     * The DIY codes cover 1 to 8 once each. The exposures are HOST 1 and GUEST 2, and each
     * matching click is the exposure plus 2: HOST 3 and GUEST 4. The widget clicks take 5 to 8.
     */
    public static final int RESERVE_DIY_CLICK_AVATAR_WIDGET = 6;
    public static final int RESERVE_DIY_CLICK_GUEST_UIN = 4;
    public static final int RESERVE_DIY_CLICK_HOST_UIN = 3;
    public static final int RESERVE_DIY_CLICK_INTIMACY_WIDGET = 7;
    public static final int RESERVE_DIY_CLICK_PLAYER_WIDGET = 5;
    public static final int RESERVE_DIY_CLICK_VIP_WIDGET = 8;
    public static final int RESERVE_DIY_EXPOSE_GUEST_UIN = 2;
    public static final int RESERVE_DIY_EXPOSE_HOST_UIN = 1;
    public static final int RESERVE_DLNA_CLICK = 5;
    /**
     * The DOODLE, FILTER, STICKER, TEXT, PIC_CROP, VIDEO_CROP and VIDEO_MUSIC sets all start their
     * CLICK at 1. Their cancel codes differ: FILTER, VIDEO_CROP and VIDEO_MUSIC use 2, TEXT 3 and
     * PIC_CROP 5.
     */
    public static final int RESERVE_DOODLE_CLICK = 1;
    public static final int RESERVE_DOODLE_CLICK_ICON = 2;
    public static final int RESERVE_DOODLE_CLICK_REVERT = 3;
    public static final int RESERVE_DUAL_WARM_CONTENT_EXPOSURE = 1;
    public static final int RESERVE_DUAL_WARM_PANEL_CLICK_COMMENT = 4;
    public static final int RESERVE_DUAL_WARM_PANEL_EXPOSURE = 2;
    public static final int RESERVE_DUAL_WARM_PANEL_SHUFFLE_COMMENTS = 3;
    public static final int RESERVE_EXPLOSE_DAWANG_DIANBO_FEEDS_ = 4;
    public static final int RESERVE_EXPLOSE_DAWANG_ZHIBO_FEEDS_ = 3;
    public static final int RESERVE_FEED_GIFT_BLESS_CLICK = 2;
    public static final int RESERVE_FEED_GIFT_BLESS_EXPOSE = 1;
    public static final int RESERVE_FEED_GIFT_CLICK = 2;
    public static final int RESERVE_FEED_GIFT_EXPOSE = 1;
    public static final int RESERVE_FILTER_CLICK = 1;
    public static final int RESERVE_FILTER_CLICK_CANCEL = 2;
    public static final int RESERVE_FILTER_CLICK_FINISH = 3;
    public static final int RESERVE_FILTER_CLICK_ICON = 4;
    public static final int RESERVE_PHOTO_LIST_EXPOSURE = 50;
    public static final int RESERVE_PHOTO_PREVIEW_CLICK = 1;
    public static final int RESERVE_PIC_CROP_CANCEL = 5;
    public static final int RESERVE_PIC_CROP_CLICK = 1;
    public static final int RESERVE_PIC_CROP_CLICK_REVERT = 2;
    public static final int RESERVE_PIC_CROP_CLICK_ROTATE = 3;
    public static final int RESERVE_PIC_CROP_SUBMIT = 4;
    public static final int RESERVE_PUBLISH_MOOD_CLICK = 2;
    public static final int RESERVE_QUALITY_PAGE = 2;
    /**
     * The DELETE and PUBLISH schedule pairs both use OPEN 1 and CLOSE 2, so only the sub action
     * (SUB_ACTION_SCHEDUAL_DELETE 3 or SUB_ACTION_SCHEDUAL_PUBLISH 2) separates them.
     */
    public static final int RESERVE_SCHEDUAL_DELETE_CLOSE = 2;
    public static final int RESERVE_SCHEDUAL_DELETE_OPEN = 1;
    public static final int RESERVE_SCHEDUAL_PUBLISH_CLOSE = 2;
    public static final int RESERVE_SCHEDUAL_PUBLISH_OPEN = 1;
    public static final int RESERVE_SELECT_PHOTO_ALBUM = 3;
    public static final int RESERVE_SELECT_PHOTO_CANCEL = 2;
    public static final int RESERVE_SELECT_PHOTO_EDIT = 5;
    public static final int RESERVE_SELECT_PHOTO_OK = 1;
    public static final int RESERVE_SELECT_PHOTO_PREVIEW = 4;
    public static final int RESERVE_STICKER_CLICK = 1;
    public static final int RESERVE_STICKER_CLICK_EXPRESSION = 2;
    public static final int RESERVE_TEXT_CLICK = 1;
    public static final int RESERVE_TEXT_CLICK_CANCEL = 3;
    public static final int RESERVE_TEXT_CLICK_COLOR = 2;
    public static final int RESERVE_TEXT_CLICK_FINISH = 4;
    public static final int RESERVE_UPDATE_BUTTON_CLICK = 11;
    public static final int RESERVE_UPDATE_PHOTO_BUTTON_EXPOSURE = 51;
    public static final int RESERVE_UPDATE_PHOTO_FLAOT_BUTTON_CLICK = 53;
    public static final int RESERVE_UPDATE_PHOTO_FLAOT_BUTTON_EXPOSURE = 52;
    /**
     * LEFT_SLIDE_EDIT and PHOTO_DELETE_CANCEL are both 5 under the same upload-page prefix, and
     * the CANCEL_GIVEUP and CANCEL_CANCEL pair reuses 1 and 2.
     */
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_CANCEL_CANCEL = 2;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_CANCEL_GIVEUP = 1;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_LEFT_SLIDE_EDIT = 5;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_PHOTO_DELETE = 1;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_PHOTO_DELETE_CANCEL = 5;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_PHOTO_DELETE_OK = 4;
    /**
     * Quality uses VISIBLE 1, NORMAL 2, HIGH_QUALITY 3 and RAW 4. Album selection uses VISIBLE 1,
     * CLICK 2, NEW 3 and BACK 4, so both sets start with a VISIBLE code at 1.
     */
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_QUALITY_CLICK_HIGH_QUALITY = 3;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_QUALITY_CLICK_NORMAL = 2;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_QUALITY_CLICK_RAW = 4;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_QUALITY_VISIBLE = 1;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_SELECT_ALBUM_BACK = 4;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_SELECT_ALBUM_CLICK = 2;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_SELECT_ALBUM_NEW = 3;
    public static final int RESERVE_UPLOAD_PHOTO_PAGE_ACTION_TYPE_SELECT_ALBUM_VISIBLE = 1;
    public static final int RESERVE_VIDEO_CROP_CANCEL = 2;
    public static final int RESERVE_VIDEO_CROP_CLICK = 1;
    public static final int RESERVE_VIDEO_CROP_FINISH = 3;
    public static final int RESERVE_VIDEO_CROP_MOVE = 4;
    public static final int RESERVE_VIDEO_MUSIC_CANCEL = 2;
    public static final int RESERVE_VIDEO_MUSIC_CLICK = 1;
    public static final int RESERVE_VIDEO_MUSIC_CLICK_ICON = 4;
    public static final int RESERVE_VIDEO_MUSIC_FINISH = 3;
    /**
     * Here CHECKED is 1 and UNCHECK is 2. The SMART_BEAUTIFY picture viewer orders them the other
     * way, with UNCHECK 2 and CHECKED 3.
     */
    public static final int RESERVE_VIDEO_SYNC_TO_QQSTORY_CHECKED = 1;
    public static final int RESERVE_VIDEO_SYNC_TO_QQSTORY_UNCHECK = 2;
    /**
     * The camera banner pairs follow exposure 2k-1 and click 2k: WIDGET 1 and 2, CAMERA 3 and 4,
     * WRITE_MOOD 5 and 6, and CALENDAR 7 and 8. RES_ACIOTN and RES_ACTION are different prefixes,
     * so a search for one misses the other.
     */
    public static final int RES_ACIOTN_FEED_CAMERA_BANNER_WIDGET_CLICK = 2;
    public static final int RES_ACIOTN_FEED_CAMERA_BANNER_WIDGET_EXPOSURE = 1;
    public static final int RES_ACTION_FEED_CAMERA_BANNER_CALENDAR_CLICK = 8;
    public static final int RES_ACTION_FEED_CAMERA_BANNER_CALENDAR_EXPOSURE = 7;
    public static final int RES_ACTION_FEED_CAMERA_BANNER_CAMERA_CLICK = 4;
    public static final int RES_ACTION_FEED_CAMERA_BANNER_CAMERA_EXPOSURE = 3;
    public static final int RES_ACTION_FEED_CAMERA_BANNER_WRITE_MOOD_CLICK = 6;
    public static final int RES_ACTION_FEED_CAMERA_BANNER_WRITE_MOOD_EXPOSUE = 5;
    /**
     * The ACTIVE_ALBUM_REC delete pair follows the same odd-exposure, even-click rule, with 9 and
     * 10.
     */
    public static final int RES_ACTIVE_ALBUM_REC_CLICK_DELETE = 10;
    public static final int RES_ACTIVE_ALBUM_REC_EXPOSE_DELETE = 9;
    public static final int RES_TYPE_INPUT_PANEL_EMO_ASS_CLICK = 2;
    public static final int RES_TYPE_INPUT_PANEL_EMO_ASS_EXPOSE = 1;
    /**
     * EXPOSURE 1, ACTION 2 and ACTION_MASTER 3 are ints. The click and long-click detail for
     * ACTION lives in the String RES2_TYPE_WOO_ACTION_ codes "1" and "2".
     */
    public static final int RES_TYPE_WOO_ACTION = 2;
    public static final int RES_TYPE_WOO_ACTION_MASTER = 3;
    public static final int RES_TYPE_WOO_EXPOSURE = 1;
    public static final String REVERSE2_FRIENDSHIP_GUEST_PAGE = "1";
    /**
     * The share target numbering is QZONE 1, QQ 2, WECHAT 3 and WECHAT_MOMENTS 4. This differs
     * from RESERVE_ACTION_SHARE_TO_, where QQ is 9 and QZONE is 8.
     */
    public static final int REVERSES_REGISTER_ANIVERSARY_FEED_SHARE_TO_QQ = 2;
    public static final int REVERSES_REGISTER_ANIVERSARY_FEED_SHARE_TO_QZONE = 1;
    public static final int REVERSES_REGISTER_ANIVERSARY_FEED_SHARE_TO_WECHAT = 3;
    public static final int REVERSES_REGISTER_ANIVERSARY_FEED_SHARE_TO_WECHAT_MOMENTS = 4;
    /**
     * REVERSE_FRIEND_FEED shares 2 with REVERSE_FRIENDSHIP_CLICK.
     */
    public static final int REVERSE_FRIENDSHIP_CLICK = 2;
    public static final int REVERSE_FRIENDSHIP_EXPOSE = 1;
    public static final int REVERSE_FRIEND_FEED = 2;
    /**
     * The three SCENE_ codes take 1 to 3 once each, with no 0.
     */
    public static final int SCENE_APP_BACKGROUND = 2;
    public static final int SCENE_CONDITION_MEET = 3;
    public static final int SCENE_USER_ACTION = 1;
    /**
     * The sub-action prefix appears in three forms, SUB_ACTION_, SUBACTION_ and SUBATION_, plus
     * the _SUBACTION_TYPE suffix. A search for one form misses the others.
     */
    public static final int SUBACTION_TYPE_DETAIL_SHARE = 53;
    public static final int SUBACTION_TYPE_GAME_SHARE = 7;
    /**
     * The SUBATION_TYPE_P2V_ codes cover 1 to 13 once each, so a fourteenth would need 14 to stay
     * unique.
     */
    public static final int SUBATION_TYPE_P2V_DOWNLOAD = 12;
    public static final int SUBATION_TYPE_P2V_EDIT = 2;
    public static final int SUBATION_TYPE_P2V_FONT = 9;
    public static final int SUBATION_TYPE_P2V_GENERATE = 1;
    public static final int SUBATION_TYPE_P2V_MOVIE = 6;
    public static final int SUBATION_TYPE_P2V_MUSIC_EDIT = 3;
    public static final int SUBATION_TYPE_P2V_PIC_EDIT = 4;
    public static final int SUBATION_TYPE_P2V_POST = 11;
    public static final int SUBATION_TYPE_P2V_POST_DLNA = 13;
    public static final int SUBATION_TYPE_P2V_PRIV = 5;
    public static final int SUBATION_TYPE_P2V_SPEED = 10;
    public static final int SUBATION_TYPE_P2V_STICKER = 8;
    public static final int SUBATION_TYPE_P2V_TRANSITION = 7;
    /**
     * The red point codes are consecutive from 21 to 23, and the two icon codes are 30 and 31.
     */
    public static final int SUB_ACTION_ACTIVE_FEEDS_SIMPLE_MODE_ICON = 30;
    public static final int SUB_ACTION_ACTIVE_FEEDS_SIMPLE_MODE_ICON_ALL = 31;
    public static final int SUB_ACTION_ACTIVE_FEEDS_SIMPLE_MODE_NO_RED_POINT = 23;
    public static final int SUB_ACTION_ACTIVE_FEEDS_SIMPLE_MODE_NUM_RED_POINT = 22;
    public static final int SUB_ACTION_ACTIVE_FEEDS_SIMPLE_MODE_SMALL_RED_POINT = 21;
    /**
     * SUB_ACTION_ADD_FRIEND_BTN_CLICK is 3, while SUB_ACTION_HOMEPAGE_ADD_FRIEND_BTN_CLICK is 72,
     * next to SUB_ACTION_EXPOSE 71. The two add-friend names are different numbers.
     */
    public static final int SUB_ACTION_ADD_FRIEND_BTN_CLICK = 3;
    public static final int SUB_ACTION_AIO_SYNC_QZONE_PHOTO_LIST_ACTIVITY = 2;
    public static final int SUB_ACTION_AIO_SYNC_QZONE_PHOTO_LIST_PANEL = 1;
    public static final int SUB_ACTION_AIO_SYNC_QZONE_PHOTO_PREVIEW = 3;
    public static final int SUB_ACTION_APPLY_ACESS_BTN_CLICK = 2;
    public static final int SUB_ACTION_BIAOQING = 6;
    public static final int SUB_ACTION_BLOG_TAB = 3;
    public static final int SUB_ACTION_CAIJIAN = 2;
    public static final int SUB_ACTION_CHANGE_LVJING = 7;
    public static final int SUB_ACTION_CHOSE_GIF = 24;
    public static final int SUB_ACTION_CLICK_OTHER = 5;
    public static final int SUB_ACTION_DELETE_RECORD_BTN_CLICK = 4;
    /**
     * SUB_ACTION_ editing names pair on equal values: TUYA and DOODLE are 1, CAIJIAN and PIC_CROP
     * 2, WENZI and TEXT 3, TIEZHI and STICKER 4, and LVJING and FILTER 5. The GIF_EDIT set numbers
     * its own names differently, with WENZI 2, TUYA 3 and TIEZHI 4.
     */
    public static final int SUB_ACTION_DOODLE = 1;
    public static final int SUB_ACTION_DUAL_WARM_PANEL = 11;
    public static final int SUB_ACTION_EXPOSE = 71;
    public static final int SUB_ACTION_FILTER = 5;
    public static final int SUB_ACTION_FLLOW_MESSAGE = 12;
    public static final int SUB_ACTION_FRIENDSHIP = 2;
    /**
     * GIF_EDIT_EXPOSE and GIF_RECORD_EXPOSE are both 1. They are told apart only by the action
     * code sent with them: ACTION_GIF_EDIT is 628 and ACTION_GIF_RECORD is 627.
     */
    public static final int SUB_ACTION_GIF_EDIT_EXPOSE = 1;
    public static final int SUB_ACTION_GIF_EDIT_GIF_SPEED = 5;
    public static final int SUB_ACTION_GIF_EDIT_TIEZHI = 4;
    public static final int SUB_ACTION_GIF_EDIT_TUYA = 3;
    public static final int SUB_ACTION_GIF_EDIT_WENZI = 2;
    public static final int SUB_ACTION_GIF_RECORD_BEGIN = 2;
    public static final int SUB_ACTION_GIF_RECORD_DONGXIAO = 3;
    public static final int SUB_ACTION_GIF_RECORD_EXPOSE = 1;
    public static final int SUB_ACTION_HOMEPAGE_ADD_FRIEND_BTN_CLICK = 72;
    public static final int SUB_ACTION_HOMEPAGE_EXPOSURE = 1;
    public static final int SUB_ACTION_LONG_CLICK_SHARE = 6;
    public static final int SUB_ACTION_LVJING = 5;
    /**
     * The tab codes are PHOTO 2, BLOG 3, MOOD 4 and MESSAGE 5. VISITOR_TAB jumps to 13, which also
     * equals no other SUB_ACTION_ name shown.
     */
    public static final int SUB_ACTION_MESSAGE_TAB = 5;
    public static final int SUB_ACTION_MOOD_TAB = 4;
    public static final int SUB_ACTION_PHOTO_TAB = 2;
    public static final int SUB_ACTION_PHOTO_VIDEO_MEMORY = 15;
    public static final int SUB_ACTION_PICTURE_CANCEL = 10;
    public static final int SUB_ACTION_PICTURE_COMPLETE = 8;
    public static final int SUB_ACTION_PICTURE_PITU = 11;
    public static final int SUB_ACTION_PICTURE_SAVE = 9;
    public static final int SUB_ACTION_PIC_CROP = 2;
    public static final int SUB_ACTION_REGISTER_ANIVERSARY_FEED_SHARE_OPERATION = 3;
    public static final int SUB_ACTION_REQUEST_VISIT_HOMEPAGE_RIGHT_DONE_BTN_CLICK = 2;
    public static final int SUB_ACTION_REQUEST_VISIT_HOMEPAGE_RIGHT_PAGE_EXPOSURE = 1;
    public static final int SUB_ACTION_SCHEDUAL_DELETE = 3;
    public static final int SUB_ACTION_SCHEDUAL_DELETE_FORBID = 5;
    public static final int SUB_ACTION_SCHEDUAL_PUBLISH = 2;
    public static final int SUB_ACTION_SCHEDUAL_PUBLISH_DELETE_OPEN = 4;
    /**
     * SEND 1 is followed by the share targets QQ 2, WX 3 and CIRCLE 4. SUB_ACTION_FLLOW_MESSAGE
     * and SUB_ACTION_SYNC_TO_QQSTORY further down share 12.
     */
    public static final int SUB_ACTION_SEND = 1;
    public static final int SUB_ACTION_SHARE_TO_CIRCLE = 4;
    public static final int SUB_ACTION_SHARE_TO_QQ = 2;
    public static final int SUB_ACTION_SHARE_TO_WX = 3;
    public static final int SUB_ACTION_SPECIAL_FOLLOW_TOAST_CLICK = 2;
    public static final int SUB_ACTION_SPECIAL_FOLLOW_TOAST_EXPOSE = 1;
    public static final int SUB_ACTION_SPECIAL_TOAST = 83;
    public static final int SUB_ACTION_STICKER = 4;
    public static final int SUB_ACTION_SYNC_TO_QQSTORY = 12;
    public static final int SUB_ACTION_TEXT = 3;
    public static final int SUB_ACTION_TIEZHI = 4;
    public static final int SUB_ACTION_TUYA = 1;
    /**
     * Under SUB_ACTION_TYPE_, DANMAKU, DIY and PHOTO_DANMAKU all hold 30, so they cannot be
     * separated by value.
     */
    public static final int SUB_ACTION_TYPE_ACTIVE_ALBUM_REC = 4;
    public static final int SUB_ACTION_TYPE_ACTIVE_ALBUM_REC_PUSH = 5;
    public static final int SUB_ACTION_TYPE_ALBUM_DLNA_ACTION_SHELL = 1;
    public static final int SUB_ACTION_TYPE_ALBUM_DLNA_BUBBLE_CLICK = 29;
    public static final int SUB_ACTION_TYPE_ALBUM_DLNA_BUBBLE_EXPOSE = 28;
    public static final int SUB_ACTION_TYPE_ALBUM_DLNA_BUTTON = 2;
    public static final int SUB_ACTION_TYPE_ALBUM_DLNA_CANCEL_WINDOW = 4;
    public static final int SUB_ACTION_TYPE_ALBUM_DLNA_WINDOW = 3;
    public static final int SUB_ACTION_TYPE_ALBUM_GALLERY_MORE_OPERATION = 5;
    public static final int SUB_ACTION_TYPE_ALBUM_PANORAMA_ICON = 27;
    public static final int SUB_ACTION_TYPE_ALBUM_PHOTO = 2;
    public static final int SUB_ACTION_TYPE_ALBUM_PHOTO_LIST = 1;
    /**
     * 806 and 807 are the largest sub action codes here, above SUB_ACTION_TYPE_QUICK_CAMERA_BANNER
     * at 500.
     */
    public static final int SUB_ACTION_TYPE_ANIMATE_ACTIVE_FEED_CLICK = 807;
    public static final int SUB_ACTION_TYPE_ANIMATE_ACTIVE_FEED_EXPOSE = 806;
    public static final int SUB_ACTION_TYPE_ANIMATE_HOME_PAGE = 11;
    public static final int SUB_ACTION_TYPE_ANIMA_PANEL = 4;
    public static final int SUB_ACTION_TYPE_AUTO_JOIN_ALBUM = 19;
    public static final int SUB_ACTION_TYPE_BUBBLE_PUBLIS_MOOD = 35;
    public static final int SUB_ACTION_TYPE_BUBBLE_UPLOAD_PHOTO = 15;
    /**
     * CLICK_RECOMMEND_FRIEND and FACE_PHOTO are both 5. The click codes otherwise run CLICK_PERSON
     * 1, CLICK_FACE_BUTTON 2 and CLICK_FACE 3, then CLICK_PHOTO 10, CLICK_FACE_IMAGE 25 and
     * CLICK_NICKNAME 26.
     */
    public static final int SUB_ACTION_TYPE_CLICK_FACE = 3;
    public static final int SUB_ACTION_TYPE_CLICK_FACE_BUTTON = 2;
    public static final int SUB_ACTION_TYPE_CLICK_FACE_IMAGE = 25;
    public static final int SUB_ACTION_TYPE_CLICK_FRIEND_CHOOSE = 4;
    public static final int SUB_ACTION_TYPE_CLICK_NICKNAME = 26;
    public static final int SUB_ACTION_TYPE_CLICK_PERSON = 1;
    public static final int SUB_ACTION_TYPE_CLICK_PHOTO = 10;
    public static final int SUB_ACTION_TYPE_CLICK_RECOMMEND_FRIEND = 5;
    public static final int SUB_ACTION_TYPE_DANMAKU = 30;
    public static final int SUB_ACTION_TYPE_DIY = 30;
    public static final int SUB_ACTION_TYPE_EXPLOSE = 1;
    public static final int SUB_ACTION_TYPE_FACE_PHOTO = 5;
    public static final int SUB_ACTION_TYPE_FACE_PHOTO_DETAIL = 6;
    public static final int SUB_ACTION_TYPE_FEED_GIFT = 14;
    /**
     * The nine names INTERACTIVE_BTN, UNFOLD_BTN, FORBIDDEN_BTN, ANIMA_PANEL, HOST_PANEL,
     * HOST_EVENT_BUBBLE, GUEST_EVENT_BUBBLE, FRIEND_RANK and STRANGER_DRESS take 1 to 9 once each.
     * Other SUB_ACTION_TYPE_ names reuse those numbers.
     */
    public static final int SUB_ACTION_TYPE_FORBIDDEN_BTN = 3;
    public static final int SUB_ACTION_TYPE_FRIEND_RANK = 8;
    public static final int SUB_ACTION_TYPE_GIFT_BLESS = 22;
    public static final int SUB_ACTION_TYPE_GUEST_EVENT_BUBBLE = 7;
    public static final int SUB_ACTION_TYPE_HOST_EVENT_BUBBLE = 6;
    public static final int SUB_ACTION_TYPE_HOST_PANEL = 5;
    public static final int SUB_ACTION_TYPE_INFO_CLICK = 31;
    public static final int SUB_ACTION_TYPE_INTERACTIVE_BTN = 1;
    public static final int SUB_ACTION_TYPE_KUOLIE_NUANSHUOSHUO_REDDOT_CLICK = 2;
    public static final int SUB_ACTION_TYPE_KUOLIE_NUANSHUOSHUO_REDDOT_EXPOSE = 1;
    /**
     * The LADU sub codes run AROUSE 3, SUCCESS 4 and FAIL 5, under ACTION_TYPE_LADU 424.
     */
    public static final int SUB_ACTION_TYPE_LADU_AROUSE = 3;
    public static final int SUB_ACTION_TYPE_LADU_FAIL = 5;
    public static final int SUB_ACTION_TYPE_LADU_SUCCESS = 4;
    public static final int SUB_ACTION_TYPE_MORE_RECOM_ALBUM_BTN_CLICKED = 23;
    public static final int SUB_ACTION_TYPE_MSGBOX_EXPOSURE = 1;
    /**
     * The NEW_ALBUM sub codes are 11 to 16 plus THEME at 18. Theme open and close are recorded
     * separately as RESERVE_ACTION_NEW_ALBUM_OPEN_THEME 1 and CLOSE_THEME 2.
     */
    public static final int SUB_ACTION_TYPE_NEW_ALBUM_CANCEL = 14;
    public static final int SUB_ACTION_TYPE_NEW_ALBUM_DESC = 13;
    public static final int SUB_ACTION_TYPE_NEW_ALBUM_EXPLOSE = 11;
    public static final int SUB_ACTION_TYPE_NEW_ALBUM_PRIV = 16;
    public static final int SUB_ACTION_TYPE_NEW_ALBUM_SAVE = 15;
    public static final int SUB_ACTION_TYPE_NEW_ALBUM_THEME = 18;
    public static final int SUB_ACTION_TYPE_NEW_ALBUM_TILTE = 12;
    /**
     * The banner codes are EXPOSE 1, CLICK 2 and CLOSE 3, under ACTION_NOTICE_SETTING_BANNER 252.
     */
    public static final int SUB_ACTION_TYPE_NOTICE_SETTING_BANNER_CLICK = 2;
    public static final int SUB_ACTION_TYPE_NOTICE_SETTING_BANNER_CLOSE = 3;
    public static final int SUB_ACTION_TYPE_NOTICE_SETTING_BANNER_EXPOSE = 1;
    public static final int SUB_ACTION_TYPE_NUANSHUOSHUO_USER_PROFILE = 44;
    public static final int SUB_ACTION_TYPE_OPEN_POPUPMENU = 5;
    public static final int SUB_ACTION_TYPE_ORIGIN_CLICK = 34;
    public static final int SUB_ACTION_TYPE_PHOTO_DANMAKU = 30;
    public static final int SUB_ACTION_TYPE_PHOTO_EDIT = 2;
    public static final int SUB_ACTION_TYPE_QUALITY_CLICK = 2;
    public static final int SUB_ACTION_TYPE_QUALITY_EXPLOSE = 1;
    /**
     * 500 sits far from the RES_ACTION_FEED_CAMERA_BANNER reserve codes 1 to 8, which it contains.
     */
    public static final int SUB_ACTION_TYPE_QUICK_CAMERA_BANNER = 500;
    /**
     * The recommended-album sub codes are contiguous from 20 to 24, with
     * SUB_ACTION_TYPE_MORE_RECOM_ALBUM_BTN_CLICKED filling 23.
     */
    public static final int SUB_ACTION_TYPE_REACH_LAST_PHOTO = 20;
    public static final int SUB_ACTION_TYPE_REACH_RECOM_ALBUM_PAGE = 21;
    public static final int SUB_ACTION_TYPE_RECOM_ALBUM_PAGE_CLICKED = 22;
    public static final int SUB_ACTION_TYPE_RECOM_ALBUM_PAGE_RETURN = 24;
    /**
     * RENGZHENGHAO takes 49 and 50 and WEZONE 51 and 52, each with exposure one below click.
     */
    public static final int SUB_ACTION_TYPE_RENGZHENGHAO_CLICK = 50;
    public static final int SUB_ACTION_TYPE_RENGZHENGHAO_EXPLOSE = 49;
    public static final int SUB_ACTION_TYPE_SETTING = 64;
    public static final int SUB_ACTION_TYPE_SHUOSHUO_CALENDAR = 32;
    public static final int SUB_ACTION_TYPE_SHUOSHUO_TIME_SETTING_EXPOSE = 1;
    /**
     * The SMART_BEAUTIFY sub codes cover 10 to 15 once each. Their reserves start at 0 under
     * PICTURE_VIEWER (15) but at 1 under PUBLISH (14).
     */
    public static final int SUB_ACTION_TYPE_SMART_BEAUTIFY_EXPOSURE = 10;
    public static final int SUB_ACTION_TYPE_SMART_BEAUTIFY_MORE_CLICK = 11;
    public static final int SUB_ACTION_TYPE_SMART_BEAUTIFY_PICTURE_VIEWER = 15;
    public static final int SUB_ACTION_TYPE_SMART_BEAUTIFY_PUBLISH = 14;
    public static final int SUB_ACTION_TYPE_SMART_BEAUTIFY_SELECTED_BTN_CKECKED = 13;
    public static final int SUB_ACTION_TYPE_SMART_BEAUTIFY_SELECTED_BTN_UNCKECK = 12;
    public static final int SUB_ACTION_TYPE_STRANGER_DRESS = 9;
    public static final int SUB_ACTION_TYPE_UGC_CLICK = 2;
    public static final int SUB_ACTION_TYPE_UNFOLD_BTN = 2;
    public static final int SUB_ACTION_TYPE_VIP_GIFT_CLICK = 2;
    public static final int SUB_ACTION_TYPE_VIP_GIFT_EXPLOSE = 1;
    /**
     * The VELNELIA sub codes run from 2 to 5, and MEMU 5 carries the RESERVE_ACTION_VELNELIA_MENU_
     * codes 1 to 3.
     */
    public static final int SUB_ACTION_TYPE_VELNELIA_BACKUP = 2;
    public static final int SUB_ACTION_TYPE_VELNELIA_MEMU = 5;
    public static final int SUB_ACTION_TYPE_VELNELIA_OPEM_APP = 3;
    public static final int SUB_ACTION_TYPE_VELNELIA_QZONE_GUIDE_DIALOG = 4;
    public static final int SUB_ACTION_TYPE_WEZONE_CLICK = 52;
    public static final int SUB_ACTION_TYPE_WEZONE_EXPLOSE = 51;
    public static final int SUB_ACTION_TYPE_WE_PLAY = 33;
    /**
     * QZONE_SETTING is 2, and its reserves are the RESERVED_QZONE_SETTING_AUTO_PLAY_ codes 7 to 9,
     * not values starting at 1.
     */
    public static final int SUB_ACTION_TYP_QZONE_SETTING = 2;
    /**
     * The video sub codes take 1 to 4 once each: BACK 1, OK 2, MUSIC 3 and CROP 4.
     */
    public static final int SUB_ACTION_VIDEO_BACK = 1;
    public static final int SUB_ACTION_VIDEO_CROP = 4;
    public static final int SUB_ACTION_VIDEO_MUSIC = 3;
    public static final int SUB_ACTION_VIDEO_OK = 2;
    public static final int SUB_ACTION_VISITOR_TAB = 13;
    public static final int SUB_ACTION_WENZI = 3;
    /**
     * The album list codes run AIO 1, PERSONAL select 2 and PHOTO_LIST 3, with EDIT_BUTTON 4. The
     * preview codes restart at OK 1, SELECTED 2 and PHOTO 3.
     */
    public static final int SUB_AIO_ALBUM_LIST = 1;
    public static final int SUB_EDIT_BUTTON = 4;
    public static final int SUB_PHOTO_PREVIEW_OK = 1;
    public static final int SUB_PHOTO_PREVIEW_PHOTO = 3;
    public static final int SUB_PHOTO_PREVIEW_SELECTED = 2;
    public static final int SUB_QZONE_PERSONAL_ALBUM_SELECT_LIST = 2;
    public static final int SUB_QZONE_PHOTO_LIST = 3;
    /**
     * The only zero-based triple among the select codes is NONE 0, ONE 1 and MORE 2. The zero
     * shares its value with any unassigned int.
     */
    public static final int SUB_SELECT_PHOTO_MORE = 2;
    public static final int SUB_SELECT_PHOTO_NONE = 0;
    public static final int SUB_SELECT_PHOTO_ONE = 1;
    public static final int SUB_TYPE_INPUT_PANEL_EMO_ASS = 14;
    public static final int SUB_TYPE_LOCAL_PHOTO_NOTIFICATION = 5;
    public static final int SUB_TYPE_PULL_DOWN = 3;
    public static final int SUB_TYPE_PULL_UP = 2;
    public static final int SUB_TYPE_QZ_ALBUM = 6;
    /**
     * The FROM_ source codes are 1 to 5, then 7 and 10. Within SUB_TYPE_, 6 belongs to
     * SUB_TYPE_QZ_ALBUM and 12 to SUB_TYPE_SELECT_PICTURE_VIEWER.
     */
    public static final int SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_AIO_FEED = 2;
    public static final int SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_AIO_NEW = 7;
    public static final int SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_AIO_SHARE = 3;
    public static final int SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_H5 = 10;
    public static final int SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_PUSH = 5;
    public static final int SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_SEARCH = 4;
    public static final int SUB_TYPE_QZ_DETAIL_JUMP_ICON_FROM_SUB = 1;
    public static final int SUB_TYPE_SELECT_PICTURE_VIEWER = 12;
    /**
     * SELF_PRAISE, WOO_ACTION_FOR_DC and WOO_MAIN_ICON all hold 1. WOO_ACTION_ICON 2,
     * SINGLE_ACTION_ICON 3 and MSG 4 follow.
     */
    public static final int SUB_TYPE_SELF_PRAISE = 1;
    public static final int SUB_TYPE_WOO_ACTION_FOR_DC = 1;
    public static final int SUB_TYPE_WOO_ACTION_ICON = 2;
    public static final int SUB_TYPE_WOO_MAIN_ICON = 1;
    public static final int SUB_TYPE_WOO_MSG = 4;
    public static final int SUB_TYPE_WOO_SINGLE_ACTION_ICON = 3;
    /**
     * The upload-page sub codes run from 1 to 7, then 9, 11, 12, 13 and 15.
     * UPLOAD_PHOTO_RECOMMEND_POI_CLICK_SUBACTION_TYPE takes 14 under a different prefix, and its
     * POI reserves are VISIBLE 1, LOCATION 2 and SEARCH 3.
     */
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_CANCEL = 2;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_PHOTO_QUALITY = 4;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_TYPE_ADD = 7;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_TYPE_EDIT_TEXT = 9;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_TYPE_PHOTO = 6;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_TYPE_QUALITY = 13;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_TYPE_RAW_VIDEO = 15;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_TYPE_SELECT_ALBUM = 11;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_TYPE_VISIBLE = 12;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_UPLOAD = 1;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_UPLOAD_TO = 3;
    public static final int SUB_UPLOAD_PHOTO_PAGE_ACTION_lOCATION = 5;
    /**
     * Same 602 as ACTION_TYPE_UPLOAD_PHOTO_PAGE.
     */
    public static final int UPLOAD_PHOTO_PAGE_ACTION_TYPE = 602;
    public static final int UPLOAD_PHOTO_RECOMMEND_POI_CLICK_SUBACTION_TYPE = 14;
    /**
     * Same 586 as ACTION_TYPE_PROFILE_CARD and ACTION_TYPE_PUBLIS_MOOD_PAGE.
     */
    public static final int WRITE_MMOD_PAGE_ACTION_TYPE = 586;
    /**
     * The add-photo exposure sub codes are CAROUSE 3 and BUSINESS 4. The click reserves under sub
     * action 40 are CAROUSE 1, REDDOT 2, NONE 3 and BUSINESS 4, so BUSINESS is 4 in both sets
     * while CAROUSE changes from 3 to 1.
     */
    public static final int WRITE_MOOD_ADD_PHOTO_BUSINESS_EXPOSE_SUBACTION_TYPE = 4;
    public static final int WRITE_MOOD_ADD_PHOTO_CAROUSE_EXPOSE_SUBACTION_TYPE = 3;
    public static final int WRITE_MOOD_ADD_PHOTO_CLICK_BUSINESS_RESERVE_TYPE = 4;
    public static final int WRITE_MOOD_ADD_PHOTO_CLICK_CAROUSE_RESERVE_TYPE = 1;
    public static final int WRITE_MOOD_ADD_PHOTO_CLICK_NONE_RESERVE_TYPE = 3;
    public static final int WRITE_MOOD_ADD_PHOTO_CLICK_REDDOT_RESERVE_TYPE = 2;
    public static final int WRITE_MOOD_ADD_PHOTO_CLICK_SUBACTION_TYPE = 40;
    /**
     * Names ending _SUBACTION_TYPE take both small values (1 to 6) and values from 26 to 47. The
     * suffix alone does not place a value in one range.
     */
    public static final int WRITE_MOOD_ADD_SUBACTION_TYPE = 33;
    public static final int WRITE_MOOD_AT_CLICK_SUBACTION_TYPE = 31;
    public static final int WRITE_MOOD_AUDIO_EXPOSE_SUBACTION_TYPE = 1;
    public static final int WRITE_MOOD_AUDIO_SUBACTION_TYPE = 32;
    /**
     * EXPOSE 1, CLICK 2 and CANCEL 3 form the general write-mood reserve triple. PROFILE_CARD is
     * 6.
     */
    public static final int WRITE_MOOD_CANCEL_RESERVE_TYPE = 3;
    public static final int WRITE_MOOD_CLICK_RESERVE_TYPE = 2;
    public static final int WRITE_MOOD_EMOJI_CLICK_SUBACTION_TYPE = 29;
    public static final int WRITE_MOOD_EXPOSE_RESERVE_TYPE = 1;
    /**
     * The long-photo codes are EXPOSE 1, CLICK 2, MAKE click 3 and MAKE cancel 4, all under
     * MAKE_LONG_PHOTO_SUBACTION_TYPE 47.
     */
    public static final int WRITE_MOOD_LONG_PHOTO_CLICK_SUBACTION_TYPE = 2;
    public static final int WRITE_MOOD_LONG_PHOTO_EXPOSE_SUBACTION_TYPE = 1;
    public static final int WRITE_MOOD_MAKE_LONG_PHOTO_CANCEL_SUBACTION_TYPE = 4;
    public static final int WRITE_MOOD_MAKE_LONG_PHOTO_CLICK_SUBACTION_TYPE = 3;
    public static final int WRITE_MOOD_MAKE_LONG_PHOTO_SUBACTION_TYPE = 47;
    public static final int WRITE_MOOD_MAKE_VIDEO_CLICK_SUBACTION_TYPE = 45;
    public static final int WRITE_MOOD_NEW_JMPT_CLICK_SUBACTION_TYPE = 5;
    public static final int WRITE_MOOD_NEW_MAKE_VIDEO_CLICK_SUBACTION_TYPE = 44;
    public static final int WRITE_MOOD_PROFILE_CARD_RESERVE_TYPE = 6;
    public static final int WRITE_MOOD_RECOMMEND_POI_CLICK_SUBACTION_TYPE = 26;
    /**
     * The recommended-photo codes are 1 to 6, with the new set at 1 and 2 and the old set at 3 to
     * 6, under RECOMMENT_PHOTO_SUBACTION_TYPE 34.
     */
    public static final int WRITE_MOOD_RECOMMENT_PHOTO_CLICK_SUBACTION_TYPE = 2;
    public static final int WRITE_MOOD_RECOMMENT_PHOTO_EXPOSE_SUBACTION_TYPE = 1;
    public static final int WRITE_MOOD_RECOMMENT_PHOTO_OLD_CLICK_CLOSE_SUBACTION_TYPE = 5;
    public static final int WRITE_MOOD_RECOMMENT_PHOTO_OLD_CLICK_MORE_SUBACTION_TYPE = 6;
    public static final int WRITE_MOOD_RECOMMENT_PHOTO_OLD_CLICK_SUBACTION_TYPE = 4;
    public static final int WRITE_MOOD_RECOMMENT_PHOTO_OLD_EXPOSE_SUBACTION_TYPE = 3;
    public static final int WRITE_MOOD_RECOMMENT_PHOTO_SUBACTION_TYPE = 34;
    /**
     * The dialog reserves are DOWNLOAD 2 and CANCEL 3, with no 1 among these names. The icon is 41
     * and the dialog 42.
     */
    public static final int WRITE_MOOD_SYNC_TO_WEISHI_DIALOG_CANCEL_RESERVE_TYPE = 3;
    public static final int WRITE_MOOD_SYNC_TO_WEISHI_DIALOG_DOWNLOAD_RESERVE_TYPE = 2;
    public static final int WRITE_MOOD_SYNC_TO_WEISHI_DIALOG_SUBACTION_TYPE = 42;
    public static final int WRITE_MOOD_SYNC_TO_WEISHI_ICON_SUBACTION_TYPE = 41;

    /**
     * A static nested class, so it needs no outer instance. Callers reach its fields as
     * LpReportInfoConfig.PermissionGuideBar followed by the field name.
     */
    public static class PermissionGuideBar {
        /**
         * 113 and 114 are consecutive and equal no ACTION_ code in the outer class.
         */
        public static final int ACTION_TYPE_MEMORY_SEAL_PERMISSION_BAR = 114;
        public static final int ACTION_TYPE_PRIVATE_SPACE_PERMISSION_BAR = 113;
        /**
         * REVERSE_FROM_ has HOME_PAGE 1 and MOOD_LIST 2. The sub codes are EXPOSURE 1, MODIFY 2
         * and CLOSE 3, so 1 and 2 appear in both sets.
         */
        public static final int REVERSE_FROM_HOME_PAGE = 1;
        public static final int REVERSE_FROM_MOOD_LIST = 2;
        public static final int SUB_ACTION_TYPE_CLOSE = 3;
        public static final int SUB_ACTION_TYPE_EXPOSURE = 1;
        public static final int SUB_ACTION_TYPE_MODIFY = 2;

        /**
         * This explicit constructor does the same as the default one would. An instance holds
         * nothing, since all fields are static.
         */
        public PermissionGuideBar() {
        }
    }
}
