/*
 * Groups public constants for the vertical video code: report action and sub-action codes,
 * famous-space and share keys, an event source with its follow-result code, and configuration keys
 * with default texts. It has no behaviour of its own, only values.
 */
package com.syteria.verticalvideo.app;

public class VerticalVideoConst {

    //user
    public static final String VERTCIAL_USER_UINKEY = "uinkey";

    //log
    public static final String ACTION_TYPE_REPORT_ONCLICK_COMMENT = "6";
    /**
     * Report codes kept as strings, unlike the int codes that follow.
     */
    public static final String ACTION_TYPE_REPORT_ONCLICK_SHARE = "5";
    public static final String ACTION_TYPE_REPORT_ONCLICK_FOLLOW_COMMEND = "6";
    /**
     * Main action type 36 pairs with the int sub-action codes that follow: 2 for AVATOR, 3 follow,
     * 5 like, 6 comment, 7 share.
     */
    public static final int ACTION_TYPE_REPORT_VERTICAL_VIDEO_WEISHI = 36;
    public static final int SUB_ACTION_TYPE_REPORT_ONCLICK_AVATOR = 2;
    public static final int SUB_ACTION_TYPE_REPORT_ONCLICK_FOLLOW = 3;
    public static final int SUB_ACTION_TYPE_REPORT_ONCLICK_LIKE = 5;
    public static final int SUB_ACTION_TYPE_REPORT_ONCLICK_COMMENT = 6;
    public static final int SUB_ACTION_TYPE_REPORT_ONCLICK_SHARE = 7;
    /**
     * Forward action codes 12 and 13 sit outside the sub-action numbering above.
     */
    public static final int ACTION_FORWARD_WECHAT = 12;
    public static final int ACTION_FORWARD_WECHAT_FRIENDS = 13;
    /**
     * Reserve codes are strings with their own numbering: like is 5 as a sub-action but 41 here,
     * and share is 7 there but 162 here.
     */
    public static final String SUB_ACTION_TYPE_REPORT_ONCLICK_FOLLOW_COMMEND_RESERVES = "39";
    public static final String SUB_ACTION_TYPE_REPORT_ONCLICK_LIKE_RESERVES = "41";
    public static final String SUB_ACTION_TYPE_REPORT_ONCLICK_SHARE_RESERVES = "162";
    public static final String SUB_ACTION_TYPE_REPORT_ONCLICK_UNLIKE_RESERVES = "42";
    public static final String SUB_ACTION_TYPE_REPORT_ONCLICK_COMMENT_RESERVES = "43";
    public static final String SUB_ACTION_TYPE_REPORT_ONCLICK_DELETE_COMMENT_RESERVES = "44";

    //famousspace(名人空间)
    public static final String FAMOUS_SPACE_JS_CALL_NATIVE_ACTION = "JsCallNativeAction";
    /**
     * Action name used when cancelling a follow, with keys for the target uin and its concern
     * flag.
     */
    public static final String FAMOUS_SPACE_CANCEL_FOLLOW_ACTION = "FamouseSpaceCancelFollowAction";
    public static final String KEY_FAMOUS_SPACE_UIN = "uin";
    public static final String KEY_FAMOUS_SPACE_CONCERN = "isconcern";

    //分享
    public static final String SHARE_TITLE = "shareTitle";
    /**
     * Keys for the share title, description and image URL.
     */
    public static final String SHARE_DESC = "shareDesc";
    public static final String SHARE_Image_URL = "shareImageUrl";

    //class
    public static class VerticalWriteOperation {
        /**
         * Event source name and its event code 1 for a follow result, kept together in one nested
         * class.
         */
        public static final String EVENT_SOURCE_NAME = "VerticalWriteOperation";
        public static final int EVENT_FOLLOW_RESULT = 1;
    }

    //key
    public static final String MAIN_KEY_QZONE_TEXT_SETTING = "QZoneTextSetting";

    /**
     * Main configuration key followed by secondary keys for individual settings; most secondary
     * keys have a DEFAULT_ counterpart below, matched by name.
     */
    public static final String MAIN_KEY_VERTICAL_VIDEO_LAYER = "VerticalVideoLayer";
    public static final String SECONDARY_VERTICAL_VIDEO_LAYER_KILL_PROCESS_AFTER_FINISH = "VerticalVideoLayerKillProcessAfterFinish";
    public static final String SECONDARY_VERTICAL_VIDEO_LAYER_GUIDE_SCHEME = "VerticalVideoLayerGuideScheme";
    public static final String SECONDARY_TEXTVIEW_VERTICAL_LAYER_LAUNCH = "TextViewVerticalLayerLaunch";
    public static final String SECONDARY_TEXTVIEW_VERTICAL_LAYER_LAUNCHING = "TextViewVerticalLayerLaunching";
    public static final String SECONDARY_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_TITLE = "VerticalVideoLayerGuideDialogTitle";
    public static final String SECONDARY_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_MSG = "VerticalVideoLayerGuideDialogMsg";
    public static final String SECONDARY_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_CANCEL_MSG = "VerticalVideoLayerGuideDialogCancelMsg";
    public static final String SECONDARY_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_OK_MSG = "VerticalVideoLayerGuideDialogOkMsg";
    public static final String SECONDARY_TOAST_VERTICAL_VIDEO_DATA_NOT_READY = "ToastVerticalVideoDataNotReady";
    public static final String SECONDARY_TOAST_FORWARD_SUCCESS = "ToastForwardSuccess";

    /**
     * Default for the kill-process-after-finish setting; 0 is the value named NOT_KILL.
     */
    public static final int DEFAULT_VERTICAL_VIDEO_LAYER_NOT_KILL = 0;
    /**
     * Default texts for the guide dialog title, message, cancel button and OK button, matching the
     * secondary dialog keys.
     */
    public static final String DEFAULT_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_TITLE = "下载微视APP";
    public static final String DEFAULT_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_MSG = "去微视解锁更多精彩视频";
    public static final String DEFAULT_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_CANCEL_MSG = "再想想";
    public static final String DEFAULT_VERTICAL_VIDEO_LAYER_GUIDE_DIALOG_OK_MSG = "去下载";

    /**
     * Default texts for the launch label, the launching label, the data-not-ready toast and the
     * forward-success toast.
     */
    public static final String DEFAULT_TEXTVIEW_VERTICAL_LAYER_LAUNCH = "打开看看";
    public static final String DEFAULT_TEXTVIEW_VERTICAL_LAYER_LAUNCHING = "正在下载";
    public static final String DEFAULT_TOAST__VERTICAL_VIDEO_DATA_NOT_READY = "正在努力加载中，稍后重试~";
    public static final String DEFAULT_TOAST_FORWARD_SUCCESS = "转发成功";
}
