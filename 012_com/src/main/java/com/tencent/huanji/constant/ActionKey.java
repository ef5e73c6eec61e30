/*
 * Holds a flat set of string keys as public static fields, with no methods and no state beyond
 * them. A caller reads a field to get the exact key text, so two places that use the same field
 * agree on it. The fields are not final, so any code can reassign one at run time, and each later
 * read then sees the new text. Values are plain literals compared as strings, so case and
 * underscores matter.
 */
package com.tencent.huanji.constant;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance carries nothing,
 * since every member is static.
 */
public class ActionKey {

    /**
     * String equality is case-sensitive, so this key matches "appid" but not "appId" or "APPID".
     */
    public static String appIdKey = "appid";
    public static String apkIdKey = "apkid";
    public static String packageNameKey = "pname";
    public static String appNameKey = "appname";
    public static String opListKey = "oplist";
    public static String uuidKey = "uuid";
    public static String verifyTypeKey = "verifytype";
    public static String versionCodeKey = "versioncode";
    public static String sngAppIdKey = "sngappid";
    public static String viaKey = "via";
    public static String actionTypeKey = "actiontype";
    public static String taskIdKey = "taskid";
    public static String hostAppIdKey = "hostappid";
    public static String hostPackageNameKey = "hostpname";
    public static String hostVersionCodeKey = "hostversioncode";
    public static String urlKey = "url";
    public static String openIdKey = "openid";
    /**
     * Uses an underscore where neighbours such as uuidKey do not, so the key text cannot be worked
     * out from the field name; read the field.
     */
    public static String accessTokenKey = "access_token";
    public static String actionFlagKey = "actionflag";
    public static String fromActionKey = "from_action";
    public static String fromChannelPopWindowClickKey = "is_from_channel_popwindow_clic";
    public static String fromSdkKey = "from_sdk";
    public static String hasIdentityKey = "has_identity";

    public static String fromNotificationKey = "from_notification";
    public static String cfrKey = "cfr";
    public static String uinKey = "uin";
    public static String uinTypeKey = "uintype";
    public static String codeKey = "code";
    public static String mmTokenKey = "mmtoken";
    public static String channelIdKey = "channelid";
    public static String selfLinkKey = "selflink";
    public static String sdcardLinkKey = "sdcardlink";
    public static String encryptDataKey = "encryptdata";

    public static String fromPushClickKey = "is_from_push_click";
    public static String scrollGroupKey = "scrollgroup";

    public static String sdkIdKey = "sdkid";

    public static String grayVersionCodeKey = "gray_versioncode";

    public static String downloadUrlKey = "downl_url";
    public static String downloadBizIdKey = "downl_biz_id";
    public static String downloadTicketKey = "down_ticket";

    public static String pageCallFromInstallKey = "page_call_from_install";
    public static String pageCallFromMgrResultKey = "page_call_from_mgr_result";
    public static String pageCallFromDownloadKey = "page_call_from_download";
    public static String fileSizeToDownloadKey = "file_size_to_download";

    public static String sdkUpdateAppListKey = "sdk_update_app_list";
    public static String pushUpdateAppListKey = "push_update_app_list";

    public static String updateModeKey = "update_mode";

    public static String updateFromKey = "update_from";

    public static String columnKey = "column";

    /**
     * Camel case, unlike most keys here: an exact-match lookup with "replyid" would miss a value
     * stored under this key.
     */
    public static String replyIdKey = "replyId";

    public static String recommendIdKey = "recommendId";

    public static String searchTypeKey = "search_type";
    public static String searchHintKey = "search_hint";
    public static String searchWordKey = "search_word";
    public static String searchHotWordCategoryKey = "search_hot_word_category";
    public static String searchScrollResultTabKey = "search_scroll_result_tab";

    /**
     * Also camel case, while traceIdKey just below is all lower case.
     */
    public static String clickReportKey = "clickReport";
    public static String traceIdKey = "traceid";
    public static String ipcStatExtraKey = "ipc_stat_extra";
    public static String callPkgNameKey = "call_pkg_name";

    public static String downUriKey = "down_uri";

    public static String requestTypeKey = "request_type";

    public static String fromFloatWinClickKey = "is_from_float_win_click";

    public static String outerCallShowEntranceKey = "key_outer_call_show_entertance";

    /**
     * Nothing in this class lists the fields, so adding a key needs only another field here.
     */
    public static String mobileInfoKey = "mobileinfo";
}
