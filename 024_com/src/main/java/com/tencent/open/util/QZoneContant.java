/*
 * Holds the shared constants for the rest of the app: integer request types, refresh and Handler
 * message codes, activity request and result codes, and notification ids, plus string keys for
 * bundles, intent extras and settings, skin resource names, file paths and image size defaults.
 * Static final primitives and string literals are compile-time constants, so the compiler copies
 * their values into every class that uses them, and changing a value needs those classes rebuilt.
 * The few non-final static fields (screen size, orientation, feed flags, big feed photo size) are
 * shared, mutable, process-wide state. Numeric codes in different groups reuse the same values,
 * such as 100, 201, 301 and 401, so a code only has meaning together with the channel it arrives
 * on.
 */
package com.tencent.open.util;

/**
 * 公共常量类
 * 
 */
public class QZoneContant
{
    // 主界面模块常量
    public static final int QZ_NET_TYPE_LOGIN = 0;// 登陆

    /**
     * Codes 0 to 9 form the main-screen request block. QZ_NET_TYPE_LOGIN above is 0, the same
     * value as QZ_GET_QAUTH_SUCCESS, so a receiver handling both kinds must tell them apart by
     * where the code came from, not by the number.
     */
    public static final int QZ_NET_TYPE_INITV_FEED_LIST = 1;// 初始化FeedList(含timetag)

    public static final int QZ_NET_TYPE_PASSV_FEED_LIST = 2;

    public static final int QZ_NET_TYPE_MOOD_FEED_LIST = 3;

    public static final int QZ_NET_TYPE_BLOG_INFO = 4;

    public static final int QZ_NET_TYPE_POTRAIT_BATCH = 5;// 批量获取图像资料

    public static final int QZ_NET_TYPE_POTRAIT = 6;// 获取图像资料

    public static final int QZ_NET_TYPE_BLOG_TITLE_LIST = 7;// 分页获取日志标题列表

    public static final int QZ_NET_TYPE_USER_INFO = 8;// batch_get_pcinfo

    public static final int QZ_NET_TYPE_MESSAGE_LIST = 9;// 未读信息

    /**
     * 8521 lies far outside the 0 to 9 run it is declared in, so a range check such as type <= 9
     * does not match it. QZ_NET_TYPE_LIKE_CERT (85215) and its neighbours share its leading digits
     * but are separate values.
     */
    public static final int QZ_NET_TYPE_SEND_GIFT_LIST = 8521;// 送出的礼物

    /**
     * 31, 32 and 33 form a second short run after the 0 to 9 block, and no other request type in
     * the file uses these values.
     */
    public static final int QZ_NET_TYPE_UNREAD_FEED_COUNT = 31;

    public static final int QZ_NET_TYPE_APP_STATUS = 32;// 获取应用状态

    public static final int QZ_NET_TYPE_APP_LIST = 33;// 我的应用列表

    public static final int QZ_NET_TYPE_CHECK = 91;

    // 留言请求类型
    public static final int QZ_NET_TYPE_GETMESSAGELIST = 100;

    /**
     * Message requests take 100 to 103. 100 is also QZ_BACK, QZ_MY_STATUS_LIST_TYPE and
     * PUBLISMOOD_REQUESTCODE, so these values are unique only within their own group.
     */
    public static final int QZ_NET_TYPE_GETMESSAGE = 101;

    public static final int QZ_NET_TYPE_ADDMESSAGE = 102;

    public static final int QZ_NET_TYPE_ADDMESSAGEPEPLY = 103;

    // 心情请求类型
    public static final int QZ_NET_TYPE_GETMOODLIST = 201;

    /**
     * Mood requests use 201 to 208 with 205 skipped. 201, 204 and 206 are also
     * QZ_MAIN_FINISH_MESSAGE, QZ_SHOW_ALERT_MESSAGE and QZ_SHOW_INPUTDIALOG_MESSAGE, and 203 is
     * QZ_REFRESH_VIEW_MESSAGE.
     */
    public static final int QZ_NET_TYPE_ADDMOOD = 202;

    public static final int QZ_NET_TYPE_MOODADDCOMMENT = 203;

    public static final int QZ_NET_TYPE_GETMOOD = 204;

    public static final int QZ_NET_TYPE_ADDMOODCOMMENTREPLY = 206;

    public static final int QZ_NET_TYPE_GETMOODCOMMENTREPLY = 207;

    public static final int QZ_NET_TYPE_FORWARDMOOD = 208;

    /**
     * The delete codes append one digit to 208, giving 2081, 2082 and 2083 for mood, blog and
     * photo. They fall outside 201 to 208, so a check such as 200 <= type < 300 does not catch
     * them.
     */
    public static final int QZ_NET_TYPE_DELETEMOOD = 2081;

    public static final int QZ_NET_TYPE_DELETEBLOG = 2082;

    public static final int QZ_NET_TYPE_DELETEPHOTO = 2083;

    /**
     * 20831 is 2083 with one more digit appended. The name marks it as the success outcome of a
     * photo delete, and its value lies outside every request range in this block.
     */
    public static final int QZ_NET_TYPE_DELETEPHOTO_SUCCESS = 20831;

    // 日志请求类型
    public static final int QZ_NET_TYPE_GETBLOGTITLELIST = 301;

    /**
     * Blog requests run 301 to 312. 301, 303, 306, 310, 311 and 312 are also refresh codes, so one
     * switch that mixes blog requests and refreshes would have duplicate case labels, which Java
     * rejects at compile time.
     */
    public static final int QZ_NET_TYPE_GETBLOGINFO = 302;

    public static final int QZ_NET_TYPE_GETBLOGSRCINFO = 303;

    public static final int QZ_NET_TYPE_GETBLOGUBBSRCINFO = 304;

    public static final int QZ_NET_TYPE_GETCOMMENTLIST = 305;

    public static final int QZ_NET_TYPE_ADDBLOGCOMMENT = 306;

    public static final int QZ_NET_TYPE_ADDBLOGCOMMENTREPLY = 307;

    public static final int QZ_NET_TYPE_ADDBLOGINFO = 308;

    public static final int QZ_NET_TYPE_DELBLOGINFO = 309;

    public static final int QZ_NET_TYPE_MODIFYBLOGINFO = 310;

    public static final int QZ_NET_TYPE_GETCATEGORYLIDT = 311;

    public static final int QZ_NET_TYPE_QUOTEBLOGBYID = 312;

    /**
     * 3161, 3261 and 3361 follow a 3x61 pattern for add, quote and share. All three lie outside
     * 301 to 312, so a range test on that block misses them.
     */
    public static final int QZ_NET_TYPE_ADDBLOG = 3161;

    public static final int QZ_NET_TYPE_QUOTEBLOG = 3261;

    public static final int QZ_NET_TYPE_SHAREBLOG = 3361;

    // 相册请求类型
    public static final int QZ_NET_TYPE_GETALBUMLIST = 401;

    /**
     * Album requests run 401 to 409. 401 to 404 also equal QZ_REFRESH_PHOTO_LIST through
     * QZ_REFRESH_FEED_PHOTO.
     */
    public static final int QZ_NET_TYPE_GETPHOTOLIST = 402;

    public static final int QZ_NET_TYPE_ISVALID = 403;

    public static final int QZ_NET_TYPE_ADDPHOTOCOMMENT = 404;

    public static final int QZ_NET_TYPE_ADDREPLY = 405;

    public static final int QZ_NET_TYPE_DELPHOTO = 406;

    public static final int QZ_NET_TYPE_GETPHOTO = 407;

    public static final int QZ_NET_TYPE_ADDPHOTOCOMMENTREPLY = 408;

    public static final int QZ_NET_TYPE_GETLBSINFO = 409;

    /**
     * These are function-name strings, not numeric codes. Several match a numeric type above by
     * meaning, such as QZ_FUN_GET_USER_PORTRAIT_BATCH and QZ_NET_TYPE_POTRAIT_BATCH (5), but
     * nothing here maps one to the other, so the two must be kept in step by hand.
     */
    public static final String QZ_FUN_LOGIN = "login";// 验证用户登陆

    public static final String QZ_GET_USER_INFO = "getUserInfo"; // 获取用户资料

    public static final String QZ_FUN_GET_USER_PORTRAIT_BATCH = "getUserPortraitBatch";// 批量获取图像资料

    public static final String QZ_FUN_GET_USER_PORTRAIT = "getUserPortrait";// 获取图像资料

    public static final String QZ_GET_BLOG_TITLE_LIST = "getBlogTitleList";// 分页获取日志标题列表

    public static final String QZ_GET_BLOG_INFO = "getBlogInfo";// 获取某个编号的日志内容

    public static final String QZ_GET_BLOG_COMMENT_LIST = "getCommentList";// 分页获取日志评论回复列表

    /**
     * The numeric type for the same check is QZ_NET_TYPE_CHECKUPDATE, 20002.
     */
    public static final String QZ_FUN_UPDATE = "checkUpdate"; // 检测更新

    public static final String QZ_FUN_GET_MOOD_LIST = "getMoodList"; // 获取心情列表

    public static final String QZ_GET_MESSAGE_LIST = "getMessageList"; // 获取未读消息列表

    // 主界面更新推送
    public static final int QZ_REFRESH_FEED_LIST_TYPE = 301;// 刷新feed list

    /**
     * 3061 and 3063 extend 306 by one digit, and 3033 and 3035 extend 303. Each is still matched
     * as a whole int, so to a switch 3061 is unrelated to 306.
     */
    public static final int QZ_REFRESH_BLOG_TITLE_LIST_TYPE = 306;// 刷新blog list

    public static final int QZ_REFRESH_BLOG_COMMENT = 3063;// 刷新blog评论列表

    public static final int QZ_REFRESH_MESSAGE = 3033;// 刷新shuoshuo评论列表

    public static final int QZ_REFRESH_PHOTOCOMMENTREPLY = 3035;// 刷新照片评论列表

    public static final int QZ_REFRESH_INIT_TYPE = 300;// 刷新初始化

    public static final int QZ_REFRESH_PORTRAIT_TYPE = 303;// 刷新图像信息

    public static final int QZ_REFRESH_USER_INFO_TYPE = 310;// 刷新用户信息

    public static final int QZ_UPDATE_BLOG_TITLE_LIST_TYPE = 3061;// 更新blog

    public static final int QZ_UPDATE_MESSGE_LIST_TYPE = 3081;// 更新心情、留言

    public static final int QZ_CLEAN_FOOTFRESH_TYPE = 3080;

    public static final int QZ_UPDATE_MOOD_LIST_TYPE = 3051;// 更新心情

    /**
     * The three feed lists are 100, 101 and 102, declared in the order 102, 100, 101. Go by each
     * value, not by its position.
     */
    public static final int QZ_MOOD_FEED_LIST_TYPE = 102;

    public static final int QZ_MY_STATUS_LIST_TYPE = 100;

    public static final int QZ_FRIED_FEED_LIST_TYPE = 101;

    /**
     * 311 to 315 skip 313. 311 and 312 also equal QZ_NET_TYPE_GETCATEGORYLIDT and
     * QZ_NET_TYPE_QUOTEBLOGBYID.
     */
    public static final int QZ_REFRESH_CURRENT_VIEW = 311;

    public static final int QZ_REFRESH_GETNEW_FEED = 312;

    public static final int QZ_REFRESH_GETMORE_FEED = 314;

    public static final int QZ_REFRESH_NOMORE_FEED = 315;

    public static final int QZ_REFRESH_ADD_MOOD = 320;

    public static final int QZ_REFRESH_ADD_BLOG = 321;

    public static final int QZ_REFRESH_ADD_MESSAGE = 322;

    public static final int QZ_REFRESH_VIEW_MESSAGE = 203;

    /**
     * 400 to 404 are the album-side refreshes. 400 is free of request types because album requests
     * start at 401, but 401 to 404 are not.
     */
    public static final int QZ_REFRESH_ALBUM_LIST = 400;

    public static final int QZ_REFRESH_PHOTO_LIST = 401;

    public static final int QZ_REFRESH_PHOTO_LIKELIST = 402;

    public static final int QZ_REFRESH_PHOTO_CMT = 403;

    public static final int QZ_REFRESH_FEED_PHOTO = 404;

    public static final int QZ_ADD_PHOTO_CMT_SUCC = 410;

    public static final int QZ_REFRESH_TITLE = 800;

    public static final int QZ_REFRESH_LOCK = 901;

    public static final int QZ_REFRESH_VERIFY_IMAGE = 1700;

    public static final int QZ_REFRESH_ERROE_BACK = 8001;

    /**
     * 66303 and 30301 contain 303, the value of QZ_REFRESH_PORTRAIT_TYPE, with extra digits around
     * it. They are distinct values and match no other constant in this file.
     */
    public static final int QZ_REFRESH_PORTRAIT_URL = 66303;

    public static final int QZ_PORTRAIT_URL_TYPE = 30301;

    public static final int QZ_SHOW_TOAST_MESSAGE = 205;

    public static final int QZ_MAIN_FINISH_MESSAGE = 201;

    /**
     * Same value as QZ_NET_TYPE_GETMESSAGELIST, QZ_MY_STATUS_LIST_TYPE and PUBLISMOOD_REQUESTCODE.
     */
    public static final int QZ_BACK = 100;

    public static final int DISMISSLOADING = 3111;

    public static final int CHANGE_APP_TITLE = 868686;

    public static final int ALBUM_PHOTO_FILTER = 905;

    /**
     * The server identifiers are plain strings with no QZ_ prefix. QZ_SERVER and QZ_SERVER_UPDATE
     * further down follow the same pattern.
     */
    public static final String QZ_MOOD_SERVER = "MoodServer";// 心情更新

    public static final String QZ_BLOG_SERVER = "BlogServer";

    public static final String QZ_MESSAGE_SERVER = "MessageServer";

    public static final String QZ_ALBUM_SERVER = "AlbumServer";

    // 返回结果
    public static final String QZ_ERROR_CODE = "QZ_errorCode";// 登陆返回错误码

    public static final String QZ_ERROR_STR = "QZ_errorStr";// 登陆返回错误信息

    public static final String QZ_SID = "QZ_sid";// QZONE sessionID

    /**
     * The key is plain "uin", without the QZ_ prefix its neighbours use, so a lookup written as
     * "QZ_uin" finds nothing stored under this constant.
     */
    public static final String QZ_UIN = "uin";// 当前用户QQ

    public static final String QZ_UIN_PS = "QZ_uin_ps";// 用户 密码

    public static final String NICK_NAME = "nick_name";// QQ昵称

    // 登陆界面常量
    public static final String QZ_LOGIN_PASSWORD = "QZ_ps";// QQ密码

    /**
     * QZ_id and QZ_id_ext are two separate keys. Reading the newer one returns nothing that was
     * stored only under the older one, so moving a value between them needs an explicit copy.
     */
    public static final String QZ_SETTING_LOGIN_OLD_QQID = "QZ_id";

    public static final String QZ_SETTING_LOGIN_QQID = "QZ_id_ext";

    /**
     * The base address has no trailing slash, so any path appended to it must start with its own
     * slash.
     */
    public static final String QZ_HOST_Name = "http://mqzone.3g.qq.com/api";// 公网地址

    // 启动模式
    public static final String QZ_LAUNCH_MODE = "com.syteria.launch.mode";

    /**
     * The mode is read under the QZ_LAUNCH_MODE key. If it is read with a default of 0, a missing
     * extra falls into the unspecified mode.
     */
    public static final int QZ_LAUNCH_MODE_UNSPECIFIC = 0;

    public static final int QZ_LAUNCN_MODE_FLOW = 1;

    public static final int QZ_LAUNCH_MODE_ONESHOT = 2;

    // ======================================================视图间交互参数信息================================================
    public static final String QZ_BUNDLE = "QZ_bundle";// bundle

    /**
     * A value only arrives if the writer and the reader of a bundle use the same constant, because
     * each of these keys is matched as an exact, case-sensitive string.
     */
    public static final String QZ_ALERT_DIALOG_TIRLE = "QZ_alertDialogTitle";// 单个拉起的标题

    public static final String QZ_ALERT_DIALOG_STR = "QZ_alertDialogStr";// 单个拉起的描述

    /**
     * QZ_MSG_DIALOG_MSG holds the same string, so both constants address one bundle entry and
     * writing through either one overwrites the other.
     */
    public static final String QZ_MSG_TOAST_MSG = "QZ_MSG_TOAST_MSG";// 拉起的描述

    /**
     * QZ_MSG_DIALOG_TYPE holds the same string, so both constants name one bundle entry.
     */
    public static final String QZ_MSG_TOAST_TIME = "QZ_MSG_TOAST_TIME";// toast时间

    public static final String QZ_NEED_RELOAD = "QZ_needReload"; // 需要刷新

    public static final String QZ_VIEW_NAME = "QZ_ViewName"; // 视图名字

    public static final String QZ_VIEW_CANBACK = "QZ_VIEW_CANBACK";

    public static final String QZ_SETTING_TYPE = "QZ_settingType";

    public static final String QZ_REQUEST_TYPE = "QZ_requestType";

    public static final String QZ_REQUEST_URL = "QZ_requestUrl";

    /**
     * The name says POS, but the stored key ends in ID. Only the string matters at runtime, so
     * data written through this constant is found under "QZ_NEXTPHOTO_ID".
     */
    public static final String QZ_NEXTPHOTO_POS = "QZ_NEXTPHOTO_ID";

    public static final String QZ_REFRESH_TYPE = "QZ_refreshType";

    public static final String QZ_FEED_UPDATE_TIME = "QZ_feedUpdateTime";// feed更新时间

    public static final String QZ_CUR_PAGE = "currentPage"; // 当前页面

    public static final String QZ_NEW_BUNDLE = "QZ_newBundle";

    public static final String QZ_BLOG_ID = "QZ_blogId";// 日志ID

    // =======================================================================================================================

    public final static String IMA_FILEPATH = "Qzone"; // 附件目录

    public static final String QZ_REQUEST_ID = "QZ_requestId";// 请求站点资源URL

    public static final String QZ_AUTHOR_ID = "QZ_authorId";

    // 背景资源id
    public static final String BACKGROUND_COLOR = "backgroundColor";

    public static final String BACKGROUND_DRAWABLE = "backgroundDrawable";

    public static final String BACKGROUND_DRAWABLE_MULTI = "backgroundDrawableMulti";

    // src资源id
    public static final String SRC = "src";

    public static final String SRC_SRC = "srcSrc";

    public static final String SRC_NORMAL_MULTI = "srcNormalMulti";

    public final static String BACKGROUND_DRAWABLE_SRC = "backgroundDrawableSrc";// 背景颜色

    public final static String BACKGROUND_DRAWABLE_SRC_OVER = "backgroundDrawableSrcOver";// 背景颜色,归还

    public final static String PHOTOISSENDINGPATH = "PhotoIsSendingPath";

    public final static String QZ_SERVER = "QzoneServer";

    public static final String QZ_PRODUCT = "QZ_PRODUCT";

    public static final String QZ_BROWSER_QUA = "qzbrowserqua";

    public static final byte[] QZ_BROWSER_CRYPT_KEY = "PLACEHOLDER_KEY2".getBytes();

    public static final byte[] QZ_BROWSER_EMPTY_GUID = new byte[] { (byte)(0), (byte)(0), (byte)(0),
                                                            (byte)(0), (byte)(0), (byte)(0),
                                                            (byte)(0), (byte)(0), (byte)(0),
                                                            (byte)(0), (byte)(0), (byte)(0),
                                                            (byte)(0), (byte)(0), (byte)(0),
                                                            (byte)(0) };

    public static final byte[] QZ_TEAKEY = "PLACEHOLDER_KEY1".getBytes();

    /**
     * These four numbered keys are a separate set from QZ_MESSAGE_PARA_1 to 4 below. The strings
     * differ, so the two sets never overwrite each other in one bundle.
     */
    public static final String QZ_PARA_1 = "QZ_para_1";

    public static final String QZ_PARA_2 = "QZ_para_2";

    public static final String QZ_PARA_3 = "QZ_para_3";

    public static final String QZ_PARA_4 = "QZ_para_4";

    public static final String QZ_MESSAGE_TYPE = "QZ_messageType";

    public static final String QZ_MESSAGE_PARA_1 = "QZ_messagePara1";

    public static final String QZ_MESSAGE_PARA_2 = "QZ_messagePara2";

    public static final String QZ_MESSAGE_PARA_3 = "QZ_messagePara3";

    public static final String QZ_MESSAGE_PARA_4 = "QZ_messagePara4";

    public static final String QZ_ACY_NAME = "QZ_actName"; // actName

    /**
     * The keys are case-sensitive: "Subscriberid" keeps its capital S while "deviceid" is all
     * lower case. A copy with any other casing reads a different entry.
     */
    public static final String QZ_SUBSCRIBERID = "Subscriberid"; // Subscriberid

    public static final String QZ_DEVICEID = "deviceid"; // deviceId

    /**
     * Java charset lookup ignores case and accepts "utf8" as an alias of UTF-8, so this name works
     * wherever a charset name string is taken, such as String.getBytes(String) or
     * URLEncoder.encode.
     */
    public static final String QZ_CODE_NAME = "utf8"; // 请求编码方式

    public static final String UPDATE_UP_URL = "UPDATE_UP_URL";

    public static final String UPDATE_UP_MSG = "UPDATE_UP_MSG";

    public static final String QZ_REPARK = "QZ_REPARK";

    public static final String QZ_RIPE = "QZ_RIPE";

    public static final String UPDATE_CMD = "UPDATE_CMD";

    public static final String UPDATE_CMD_VALUE = "UPDATE_CMD_VALUE";

    public static final String QZ_HARVEST = "QZ_HARVEST"; // 收获

    public static final String QZ_PARK = "QZ_PARK";// 应用停车区

    public static final String QZ_QAUTH = "qauth";// qauth

    public static final String QZ_REQURIE_QAUTH = "isrequireqauth";// 是否需要qauth

    public static final String QZ_SERVER_UPDATE = "UpdateServer";// 更新server

    public static final String QZ_DB_PROFILE = "Profile";

    public static final String QZ_DB_PORTRAIT_URL = "PortraitUrl";

    public static final int QZ_FEED_PHOTO_BIG_LOAD_TIMEOUT = 15;// 图片加载超时时间

    /**
     * This field is not final, unlike the constants around it. It is a shared static field that
     * any code can reassign, and readers see its current value rather than a compiled-in 1.
     */
    public static int QZ_FRIEND_FEED_FLAG = 1;

    public static final String QZ_FEED_PHOTO_BIG = "QZ_FEED_PHOTO_BIG";// 大图存储的数组

    public static final String QZ_FEED_PHOTO_BIG_NET_SLOW = "QZ_FEED_PHOTO_BIG_NET_SLOW";// NET SLOW

    public static final String QZ_FEED_PHOTOVIEW = "QZ_FEED_PHOTOVIEW";// 大图存储的数组

    /**
     * This field is also non-final, so it starts at 3 but holds whatever value was last assigned
     * anywhere in the process.
     */
    public static int QZ_PERSON_CENTER_FLAG = 3;

    /**
     * The value is a double, so multiplying an int size by it yields a double that needs a cast
     * back to int. At 1.0 the size is unchanged, for example 200 * 1.0 = 200.0.
     */
    public static final double QZ_PHOTO_GET_SIZE_RATE = 1.0; // 获取尺寸

    public static final int QZ_FEED_TIME = 168;

    // /////////////////////////////////////////////////////////////////心情评论回复消息///////////////////////////////////////////////////
    public static final int CMT_FOR_BLOG = 1;

    /**
     * Mood is 0, blog 1 and photo 2, while the declaration order is blog, mood, photo. Compare
     * against the constants, not their order.
     */
    public static final int CMT_FOR_MOOD = 0;

    public static final int CMT_FOR_PHOTO = 2;

    public static final String QZ_DEFAULT_SPRING = "QZ_spring"; // 使用默认皮肤

    public static final String QZ_MSG_PROGRASS_TYPE = "QZ_MSG_PROGRASS_TYPE"; // 载入

    public static final String QZ_MSG_PROGRASS_BLOCK = "QZ_MSG_PROGRASS_BLOCK"; // 是否载入等待

    /**
     * This constant holds the string "QZ_MSG_TOAST_TIME", the same as QZ_MSG_TOAST_TIME, so both
     * names read and write one entry.
     */
    public static final String QZ_MSG_DIALOG_TYPE = "QZ_MSG_TOAST_TIME"; // toastMSG类型

    public static final String QZ_MSG_DIALOG_MSG = "QZ_MSG_TOAST_MSG"; // toastMSG广播消息

    // /// 启动界面service临时定义的变量//////
    public static final int GET_APP_STATUS_SUCCESS = 1002;

    public static final int SERVICE_REQUESTCODE = 123;

    public static final String NOTIFY_TIMER_ID = "NOTIFY_TIMER_ID";

    // /////////////////////////////////////////////////////////

    public static final int QZ_VISTOR_SUCESS = 10324;

    public static final int QZ_VISIST_WHO_SUCESS = 10325;

    // 本地操作
    public static final int QZ_MAKE_GIF = 10327;

    public static final int QZ_MAKE_AUDIO_GIFT = 10328;

    public static final int QZ_WRITE_TAB = 10329;

    public static final int QZ_MAKE_CHECKIN = 10330;

    public static final int QZ_CLOSE_LOADING = 10322;

    public static final int QZ_OPEN_LOADING = 10311;

    /**
     * The open-space and visit codes use 700 to 702, and the friend feed uses 600. These are clear
     * of the 100 to 409 request ranges, but 601 to 610 are the photo view and upload codes further
     * down.
     */
    public static final int QZ_NET_TYPE_OPEN_QZONE = 700;// 打开我的空间

    public static final int QZ_NET_TYPE_VISIT_WHO = 702;// 谁看过我

    public static final int QZ_NET_TYPE_GET_FRIEND = 600;// 好友动态

    public static final int QZ_NET_TYPE_GET_GUEST = 701;// 我访过的

    public static final int QZ_NET_TYPE_GET_GROUP_LIST = 850;

    public static final int QZ_NET_TYPE_GET_FRIEND_GROUP_LIST = 851;

    public static final int QZ_NET_TYPE_GET_FRIEND_LIST = 852;

    // ////////////////////////////////////////////// 晒生日/////////////////////////
    public static final String VIP_URL = "http://blog30.z.qq.com/help_yellow.jsp?B_UID=%d&g_ut=1&sid=%s&g_f=597";

    // ///////////////////////////////////////////////

    public static final int QZ_NET_TYPE_GET_BIRTHDAY_LIST = 20001;// 获取生日资料

    public static final int QZ_NET_TYPE_CHECKUPDATE = 20002;// 检测新版本

    // ///////////////////////////////////通知//////////////////////////////////////
    public static final int NOTIFY_ID_FRIEND = 1233;

    /**
     * Notification ids 121, 122, 1231 and 1233 and request codes 124, 125, 126 and 1244 are all
     * distinct. If passed to NotificationManager.notify, a repeated id would replace the
     * notification already showing under it.
     */
    public static final int NOTIFY_REQCODE_FRIEND = 1244;

    public static final int NOTIFY_ID_UNREAD = 121;

    public static final int NOTIFY_ID_APP = 122;

    public static final int NOTIFY_ID_MUSIC = 1231;

    public static final int NOTIFY_REQCODE_APP = 125;

    public static final int NOTIFY_REQCODE_MYFEED = 124;

    public static final int NOTIFY_REQCODE_PHOTOUPLOADING = 126;

    // ///////////////////////////////////////////////////////////////////////////

    // /////////////////////////////SAX解析//////////////////////////////
    public static final String SAX_XML_CONFIG = "qzone_skin_config.xml"; // 皮肤启动配置

    public static final String SAX_SKIN_PREFIX = "QzoneSkin";

    // /////////////////////////////////////////////////////////////////////////////////////////

    public static final String DEFAULT_SKIN = "com.syteria";

    public static final String SKIN_INDEX = "skin_index"; // 皮肤索引

    public static final String SKIN_STR = "skin_str"; // 皮肤字符

    /**
     * This is the same string as DEFAULT_SKIN, and SAX_SKIN1 to 4 add ".skin1" to ".skin4" to it.
     * Each literal is written out in full, so changing this one does not change the others.
     */
    public static final String PACKAGE_NAME = "com.syteria"; // 包名,用于获取指定包名下的资源。一般指定为自己的包名

    /**
     * "color", "drawable" and "id" are exactly the resource type names that
     * Resources.getIdentifier accepts as its defType argument.
     */
    public static final String RES_COLOR = "color";

    public static final String RES_DRAWABLE = "drawable";

    public static final String RES_ID = "id";

    public static final String SAX_SKIN1 = "com.syteria.skin1";

    public static final String SAX_SKIN2 = "com.syteria.skin2";

    public static final String SAX_SKIN3 = "com.syteria.skin3";

    public static final String SAX_SKIN4 = "com.syteria.skin4";

    public static final String MyFeed_Skin_Changed = "MyFeed_Skin_Changed";

    public static final String FriendFeed_Skin_Changed = "FriendFeed_Skin_Changed";

    public static final String SelfInfo_Skin_Changed = "SelfInfo_Skin_Changed";

    public static final String MyFeed_Pause_Pos = "MyFeed_Pause_Pos";

    public static final String FriendFeed_Pause_Pos = "FriendFeed_Pause_Pos";

    public static final String SelfInfo_Pause_Pos = "SelfInfo_Pause_Pos";

    public static final int RELOAD_SKIN = 10941;

    public static final String TEXT_COLOR = "textColor";// 文本颜色值

    public static final String TEXT_COLOR_LINK = "textColorLink";// 链接文本颜色值

    public static final String TEXT_COLOR_HINT = "textColorHint";// textDig颜色值

    public static final String CACHE_COLOR_HINT = "cacheColorHint";// cacheColorHint

    public static final String DIVIDER = "divider";

    public static final String CHILD_DIVIDER = "childDivider";

    public static final String LIST_SELECTOR = "listSelector";

    public static final String SCROLLBAR_THUMB_VERTICAL = "scrollbarThumbVertical";

    public static final String TEXTSIZE_SMALL = "textSizeSmall";

    public static final String TEXTSIZE_NORMAL = "textSizeNormal";

    public static final String TEXTSIZE_LARGE = "textSizeLarge";

    /**
     * 0, 1 and 2 follow the order of TEXTSIZE_SMALL, TEXTSIZE_NORMAL and TEXTSIZE_LARGE, so a
     * level can index an array built in that order.
     */
    public static final int TEXT_SMALL = 0;

    public static final int TEXT_NORMAL = 1;

    public static final int TEXT_LARGE = 2;

    public static final String SRC_MULTI = "srcMulti";

    public static final String SRC_PRESSED_MULTI = "srcPressedMulti";

    public static final int QZ_START_QZAPP_REQ = 707070;

    public static final int QZ_START_QZPHOTOCOMMENT_REQ = 737373;

    public static final int QZ_START_QZPHOTOVIEW_REQ = 737374;

    public static final int QZ_SHIFT_FEED_LIST = 50011; // 四个标签

    public static final int SHIFT_APPCENTER = 676767;

    public static final int QZ_RESULT_SHIFT_FEEDLIST = 717171;

    public static final int QZ_RESULT_SHIFT_PERSONCENTER = 727272;

    public static final int QZ_RESULT_EXIT_QZAPP = 464646;

    public static final int SHIFT_PERSONPAGE = 543432; // 空间tab

    public static final int SHIFT_HOMEPAGE = 543434;

    public static final int QZ_BACKT0_PERSONCENTER = 969696;

    public static final int QZ_BACKT0_PERSONHOME = 515151;

    // 上传结果
    public static final int QZ_UPLOAD_SUCESS = 464647;

    /**
     * The upload results carry on from QZ_RESULT_EXIT_QZAPP (464646) with 464647, 464648 and
     * 464649, so the four values are consecutive and distinct.
     */
    public static final int QZ_UPLOAD_FAIL = 464648;

    public static final int QZ_UPLOAD_PERCENT = 464649;

    public static final String TAB_INDEX = "tab_index";

    // qua商用用
    public static final String QUA2 = "AQC_A1_01/100083&NA/000000&ADR&NA&Android";
    // 大头针机制常量定义
    public static final int NUM_OF_POI_REQUEST = 80;

    /**
     * With 80 in total and 16 per request, fetching the full set takes 80 / 16 = 5 requests.
     * Values where 80 is not a multiple of 16 would leave a short last request.
     */
    public static final int NUM_OF_POI_PER_REQUEST = 16;

    public static final int START_APP_REQUESTCODE = 200;

    public static final String OLD_FRIEND_FEED_TIME = "old_friend_feed_time";

    public static final String OLD_MY_FEED_TIME = "old_my_feed_time";

    public static final String REQUIRE_REFRESH_FEEDLIST = "require_refresh_feedlist";

    // 图片
    public final static String QZ_HEIGHTPIXELS = "heightpixels";

    public final static String QZ_WIDTHPIXELS = "widthpixels";

    /**
     * The FEED_VIDEO_* and FEED_MUSIC_* constants below are defined from these sizes, so changing
     * one here also changes them once the users are recompiled.
     */
    public final static int DEFAULT_IMAGE_SMALL_SIZE = 108;

    public final static int DEFAULT_IMAGE_EXTENT_MIN_SIZE = 100;

    public final static int DEFAULT_IMAGE_EXTENT_MAX_SIZE = 400; // 默认缩略图最大

    /**
     * 250 / 157 is about 1.59. FEED_VIDEO_BIG_HEIGHT below keeps this shape at a larger width.
     */
    public final static int DEFAULT_IMAGE_WIDSCREEN_WIDTH = 250;

    public final static int DEFAULT_IMAGE_WIDSCREEN_HEIGHT = 157;

    public final static int QZ_BLOG_PHOTO_UPLOAD_SUCCESS = 621;

    public final static int QZ_MOOD_PHOTO_UPLOAD_SUCCESS = 611;

    public final static int IMAGE_DECODE_MAX_SIZE = 1500; // 图像解码大图最大尺寸

    public final static String FROM_IMAGE_UPLOADING = "FromImageUploading";

    /**
     * Mutable, and -1 until some code assigns an orientation, so readers can test for -1 to see
     * whether one has been stored.
     */
    public static int screen_orientation = -1;

    /**
     * SCREEN_WIDTH and SCREEN_HEIGHT are non-final and start at 0 through Java's default zero
     * value. Any int division by either before it is assigned throws ArithmeticException, and any
     * scaling by it gives 0.
     */
    public static int SCREEN_WIDTH;

    public static int SCREEN_HEIGHT;

    /** The screen width the feed media sizes below are given for; the detail page scales them by SCREEN_WIDTH / DEFAULT_SCREEN_WIDTH. */
    public final static int DEFAULT_SCREEN_WIDTH = 480;

    /**
     * The small video size reuses the widescreen thumbnail size of 250 by 157.
     */
    public final static int FEED_VIDEO_SMALL_WIDTH = DEFAULT_IMAGE_WIDSCREEN_WIDTH;

    public final static int FEED_VIDEO_SMALL_HEIGHT = DEFAULT_IMAGE_WIDSCREEN_HEIGHT;

    public final static int FEED_VIDEO_BIG_WIDTH = DEFAULT_IMAGE_EXTENT_MAX_SIZE;

    /**
     * This is computed in int arithmetic from left to right: 400 * 157 = 62800, then 62800 / 250 =
     * 251 with the .2 dropped. Multiplying first matters, because 157 / 250 alone would be 0.
     */
    public final static int FEED_VIDEO_BIG_HEIGHT = DEFAULT_IMAGE_EXTENT_MAX_SIZE * DEFAULT_IMAGE_WIDSCREEN_HEIGHT / DEFAULT_IMAGE_WIDSCREEN_WIDTH;

    /**
     * The music size is a 108 by 108 square taken from DEFAULT_IMAGE_SMALL_SIZE.
     */
    public final static int FEED_MUSIC_WIDTH = DEFAULT_IMAGE_SMALL_SIZE;

    public final static int FEED_MUSIC_HEIGHT = DEFAULT_IMAGE_SMALL_SIZE;

    public final static int QZ_NET_TIME_OUT = 5000;

    // 手机桌面右侧控制滑条
    public static final int MESSAGE_GONE_SHOW = 3036;

    // 测试时间
    public static final int TEST_MSG_IMAGEDOWNLOAD_DONE = 11111113;

    public static final int TEST_MSG_BLOG_DONE = 11111114;

    public static final int TEST_MSG_WEBPAGERENDER_DONE = 11111115;

    public static final String QZ_CHANGE_UIN = "QZ_changeUin";

    public final static int MSG_SD_STATUS_CHANGE = 1236987222;

    // ============更新相关消息参数==========

    public final static int MSG_UPDATE_NO_UPDATE = 283473;

    /**
     * The update outcomes run 283470 to 283474 in the order available, force, manual, no update,
     * error. That is not the declaration order, so compare against the constants, not their
     * position.
     */
    public final static int MSG_UPDATE_AVAILABLE = 283470;

    public final static int MSG_UPDATE_FORCE = 283471;

    public final static int MSG_UPDATE_ERROR = 283474;

    public final static int MSG_UPDATE_LIST_GUI = 100658;

    public final static int MSG_UPDATE_LIST_GUI_ADD_COMMENT_VIEW = 100659;

    public final static int MSG_UPDATE_MANU = 283472;

    public static final int QZ_UPLOADER_DIALOG_DISMISS = 696969;

    // 用户首次登陆需要作的事情
    public static final String IS_FIRST_ENTER_PUBLISHMOOD = "IsFirstEnterPublishMood";// 第一次登陆编辑界面干的事

    public static final String FIRST_SYNCMOOD_TO_MB = "FIRST_SYNCMOOD_TO_MB";// 第一次同步心情 到MB

    public static final String FIRST_SYNCQQGO = "FIRST_SYNCQQGO";// 第一次同步QQGO的开关

    /**
     * The stored key is "FIRST_SYNCMOOD_TO_QQ", which differs from the constant's name. A key
     * spelled out from the name would not match, so use this constant.
     */
    public static final String SYNCMOOD_TO_QQ_PRESSED_TIMES = "FIRST_SYNCMOOD_TO_QQ";// 用户设置心情的开关勾选状态

    public static final String SYNCQQGO_PRESSED_TIMES = "SYNCQQGO_PRESSED_TIMES";// 用户设置SYNCQQGO的开关按下的次数

    public static final String FIRST_LAUNCH = "FIRST_LAUNCH";// 标示是否第一次启动

    //相册
    public static final String SHOW_ALBUM_TYPE = "show_album_type";

    // ======================lbsconfirmed:是否确认过手机位置共享===============================//

    public static final String KEY_LBS_CONFIRMED = "lbsconfirmed";

    public static final String KEY_LBS_ENABLE = "lbsenable";

    // //////////////////////////////////////////////////////////////////////////////////////////
    public static final String MARK_PAGE_INDEX_UPLOAD_PHOTO_START = "MARK_UPLOAD_PHOTO_START";

    public static final String LAST_BIRTHDAY_UPDATE_TIME = "last_birthday_update_time";

    public static final String CAN_SHOW_NEW = "can_show_new";

    public static final String CAN_SHOW_NEW_EX = "can_show_new_ex";

    public static final String INIT_APP = "init_app";

    public static final String KEY_HAS_NEW_VERSION = "has_new_version";

    /**
     * The string ends in an underscore, so it reads as a prefix with something appended.
     * CLICK_SIGN_INFO_TIME below is built the same way.
     */
    public static final String REFRESH_SIGN_INFO_SUCCESS = "refresh_sign_info_success_";

    public static final String CLICK_SIGN_INFO_TIME = "click_sign_info_time_";

    public static final String CLEAR_CURRENT_NET_TRAFFIC = "clear_current_net_traffic";

    public static final int QZ_GET_PIC_ERROR_TYPE = 303022;

    public static final int QZ_GET_PIC_FAIL_TYPE = 303011;

    public static final String QZ_LOGIN_SETTING_PASSWORD = "QZ_LOGIN_SETTING_PASSWORD";

    public static final String QZ_LOGIN_SETTING_AUTOLOGIN = "QZ_LOGIN_SETTING_AUTOLOGIN";

    public static final String QZ_LOGIN_SETTING_RMBPASS = "QZ_LOGIN_SETTING_RMBPASS";

    public static final String QZ_LOGIN_LOGINSUCCESS = "QZ_LOGIN_LOGINSUCCESS";

    public static final String QZ_LOGIN_LOGININFOMODIFIED = "QZ_LOGIN_LOGININFOMODIFIED";

    public static final String ALBUMSPHOTONUM = "ALBUMSPHOTONUM";

    ///////////////////////////////////////
    public static final String SYNCSOURCE = "source";

    public static final String CLASSNAMESYNC = "ClassNameSync";

    public static final String ACCOUNTINFOSYNC = "AccountInfoSync";

    public static final String CMDSYNC = "CMDSync";

    // //////////////////SD卡上的tmp文件目录/////////////////////////
    public static final String PHOTO_TMPFILE_PATH_PHOTO = "sdcard/Tencent/Qzone/qzonephoto/";

    /**
     * Each path ends in "/", so a file name can be appended directly. There is no leading slash,
     * so java.io.File resolves the path against the process's current directory unless a root is
     * put in front of it.
     */
    public static final String PHOTO_TMPFILE_PATH_BLOG = "sdcard/Tencent/Qzone/qzoneblog/";

    public static final String PHOTO_TMPFILE_PATH_MOOD = "sdcard/Tencent/Qzone/qzonemood/";

    public static final String PHOTO_TMPFILE_PATH_GIF = "sdcard/Tencent/Qzone/qzonegif/";

    public static final String PHOTO_TMPFILE_PATH_AMR = "sdcard/Tencent/Qzone/qzoneamr/";

    public static final String PHOTO_TMPFILE_PATH_CHECKIN = "sdcard/Tencent/Qzone/qzonecheckin/";

    // requestCode
    public static final int PUBLISMOOD_REQUESTCODE = 100;

    public static final int PUBLISBLOG_REQUESTCODE = 10011;

    public static final int PUBLISSIGN_REQUESTCODE = 1021;

    // 生日商用
    public static final String SUPERQQ_URL = "http://sqq.3g.qq.com/s?aid=bizp&pt=act&pc=mqzonecard&sid=";

    /**
     * The braced tokens {UIN}, {DIAMONOPENED}, {LEVEL}, {NICKNAME} and {SID} are not String.format
     * specifiers. Each must be replaced as text before the address is used.
     */
    public static final String mVIP_URL = "http://hft.3g.qq.com/hzdiamond/hzdiamond.jsp?qq={UIN}&isopen={DIAMONOPENED}&diamondLevel={LEVEL}&nickname={NICKNAME}&sid={SID}";

    public static final String APP_FIRST_LANCH = "APP_FIRST_LANCH";

    // messageId

    public static final int MOOD_ADDMOODCOMMENT_SCROLL_BOTTOM = 2003;

    /**
     * Mood ids begin with 2 and blog ids with 3, as in 2001 and 2003 against 3002 and 3004.
     * QZ_DISMISSINPUTDIALOG_MESSAGE (2005) and QZ_SHOW_PHOTOUPLOAD_MESSAGE (2006) continue the
     * 2000 run.
     */
    public static final int BLOG_ADDCOMMENT_SCROLL_BOTTOM = 3002;

    public static final int MOOD_ADDMOOD_SUCCESS = 2001;

    public static final int BLOG_SCROLL_TOP = 3004;

    public static final int QZ_SHOW_INPUTDIALOG_MESSAGE = 206;
    
    /**
     * Declared protected, unlike its public neighbours, so only code in this package or in
     * subclasses of this class can refer to it.
     */
    protected static final int QZ_DISMISSINPUTDIALOG_MESSAGE = 2005;

    public static final int QZ_SHOW_PHOTOUPLOAD_MESSAGE = 2006;

    /**
     * Success is 0, network error 1 and failure 2, so any non-zero value marks an unsuccessful
     * fetch.
     */
    public static final int QZ_GET_QAUTH_SUCCESS = 0;

    public static final int QZ_GET_QAUTH_NETWORK_ERR = 1;

    public static final int QZ_GET_QAUTH_FAILED = 2;

    // 说说状态
    public static final String MOOD_STATUS = "mood_status";

    public static final int MOOD_STATUS_SENDING = 1;

    public static final int MOOD_STATUS_FAILED = 2;

    // 签到状态
    public static final String SIGN_STATUS = "sign_status";

    public static final int SIGN_STATUS_SENDING = 1;

    public static final int SIGN_STATUS_FAILED = 2;

    // 日志状态
    public static final String BLOG_STATUS = "blog_status";

    public static final int BLOG_STATUS_SENDING = 1;

    public static final int BLOG_STATUS_FAILED = 2;

    /**
     * Blog uses 3 for finished, while PHOTO_STATUS_BEGIN uses 3 for a start state. A status number
     * only has meaning together with its key, BLOG_STATUS or PHOTO_STATUS.
     */
    public static final int BLOG_STATUS_FINISH = 3;

    // 照片状态
    public static final String PHOTO_STATUS = "photo_status";

    public static final int PHOTO_STATUS_SENDING = 1;

    public static final int PHOTO_STATUS_FAILED = 2;

    public static final int PHOTO_STATUS_BEGIN = 3;

    public static final String QZONE_BLOG_COMMENTREPLY_VIEW = "blogcommentview";

    public static final String QZONE_BLOG_MESSAGE_VIEW = "messageview";

    public static final String QZONE_MOOD_COMMENTREPLY_VIEW = "moodcommentreplyview";

    public static final String QZONE_PHOTO_COMMENTREPLY_VIEW = "photocommentview";

    public static final String IS_JUMP_FROM_UPLOADING_ACTIVITY = "IS_JUMP_FROM_UPLOADING_ACTIVITY";

    public static final String IS_FROM_SINGLE_PHOTO_ACTIVITY = "IS_FROM_SINGLE_PHOTO_ACTIVITY";

    public static final String PHOTOCOMMENT_PHOTO_EXIST = "photocomment_photo_exist";

    public static final String PHOTOCOMMENT_PHOTO_EXIST2 = "photocomment_photo_exist2";

    public static final String PHOTOCOMMENT_PHOTO_EXIST3 = "photocomment_photo_exist3";

    public static final String WRITE_SPALSH = "write_local_spalsh";

    public static final String QZ_BLOG_FEED = "BlogFeed";

    public static final String QZ_MESSAGE_FEED = "MessageFeed";

    public static final String QZ_MOOD_FEED = "MoodFeed";

    public static final String QZ_COMMENT_FEED = "CommentFeed";

    public static final String SHOW_GUIDE_MAINPAGE = "show_guide_in_mainpage";

    public static final String SHOW_GUIDE_FRIENDFEED = "show_guide_in_friendfeed";

    public static final String SHOW_GUIDE_SPECIALCARE = "show_guide_in_specialcare";

    public static final String SHOW_GUIDE_DETAIL = "show_guide_in_detail";

    /**
     * The value stored under this key is one of the four strings below. They are compared as
     * strings, so a stored value outside these four matches none of them.
     */
    public static final String PHOTO_SIZE_PREFERENCE_KEY = "photo_size_preference";

    public static final String PHOTO_SIZE_ALWAYS_SMALL = "always_small";

    public static final String PHOTO_SIZE_AUTO = "auto";

    public static final String PHOTO_SIZE_ALWAYS_BIG = "always_big";

    public static final String PHOTO_SIZE_NO_PHOTO = "no_photo";

    public static final String PHOTO_ADVISE_NEVER_SHOW_AGAIN = "photo_size_advise_never_show_again";

    /**
     * FEED_PHOTO_BIG_WIDTH and FEED_PHOTO_BIG_HEIGHT are mutable and start at 200.
     * FEED_PHOTO_BIG_WIDTH_MIN and FEED_PHOTO_BIG_HEIGHT_MIN near the end are 100, half these
     * starting values.
     */
    public static int FEED_PHOTO_BIG_WIDTH = 200;

    public static int FEED_PHOTO_BIG_HEIGHT = 200;

    /**
     * The request types 85215, 85216 and 85217 are paired with the results 32228 and 32229, and
     * none of these values collides with another constant here.
     */
    public static final int QZ_NET_TYPE_LIKE_CERT = 85215;

    public static final int LIKE_CERT_SUCCESS = 32228;

    public static final int QZ_NET_TYPE_UNLIKE_CERT = 85216;

    public static final int UNLIKE_CERT_SUCCESS = 32229;

    public static final int QZ_NET_TYPE_REP_ACCESS = 85217;

    public static final int QZ_LOAD_AUDIO_TIMEOUT = 86563;

    public static final int QZ_LOAD_PHOTO_TIMEOUT = 86562;

    public static final int AUDIO_GIFT_FINISH = 70101;

    public static final int QZ_LOAD_AUDIO_SUCCEEDED = 86784;

    public static final int QZ_LOAD_AUDIO_FAILED = 86785;

    public static final int GIF_DRAWABLE_CREATED = 70001;

    public static final int GIF_DRAWABLE_CREATE_FAIL = 70011;

    public static final int GIF_DRAWABLE_FILE_TOO_LARGE = 70012;

    public static final int QZ_AUDIO_PROCESS_MSG = 1135140;

    public static final int QZ_AUDIO_PROCESS_END_MSG = 1135141;

    public static final int QZ_LOADING_PROCESS_MSG = 1135142;

    public static final String GIFT_URL = "gift_url";

    public static final String GIFT_AUDIO_URL = "gift_audio_url";

    public static final String GIFT_NAME = "gift_name";

    public static final String GIFT_ID = "gift_id";

    public static final String GIFT_WISH = "gift_wish";

    /**
     * The constant's name says SENT, but the stored key reads "gift_send_back". Only the string
     * reaches the bundle.
     */
    public static final String GIFT_SENT_BACK = "gift_send_back";

    public static final String GIFT_IS_RECIEVED = "gift_is_recieved";

    public static final String GIFT_INTERNAL = "gift_internal";

    public static final String GIFT_HOLD_USERINFO = "gift_hold_userinfo";

    public static final String GIFT_FROM_BIRTHDAY = "gift_from_birthday";

    /**
     * The photo view codes 604 to 610 and the upload results 601 and 602 form one run with 603
     * unused. 609, for GIF viewing, is declared out of order.
     */
    public static final int QZ_PHOTOS_PREVIEW_VIEW = 604;

    public static final int QZ_PHOTOS_VIEW_GIF = 609;

    public static final int QZ_PHOTOS_VIEW = 605;

    public static final int QZ_PHOTOS_VIEW_CANCEL = 608;

    public static final int QZ_PHOTOS_UPLOAD = 606;

    public static final int QZ_PHOTOS_UPLOAD_CANCEL = 607;

    public static final int QZ_VIEW_PHOTOLIST = 610;

    public static final int QZ_PHOTO_UPLOAD_SUCCESS = 601;

    public static final int QZ_PHOTO_UPLOAD_FAILED = 602;

    public static final String QZ_PHOTO_COMMENT_FEED = "PhotoCommentFeed";

    public static final String QZ_PHOTO_UPLOAD_FEED = "PhotoUploadFeed";

    public static final String QZ_PHOTO_POS = "QZ_PHOTO_POS";

    public static final String QZ_PHOTO_COMMENT = "QZ_PHOTO_COMMENT";

    public static final String QZ_SELECTED_IMAGES = "com.syteria.selected.images";

    public static final int SELECT_APP_REQUESTCODE = 199;

    public static final int QZ_TAKE_PICTURE_REQUEST = 6000;

    public static final int QZ_PUBLISH_BLOG_REQUEST = 6610;

    /**
     * 65534 is below 65536, so it fits in the 16 bits that FragmentActivity allows for request
     * codes.
     */
    public static final int QZ_SEARCH_LOCAL_REQUEST_CODE = 65534;

    public static final String QZ_HELP_HTML_URL = "file:///android_asset/qzone_help.html";

    public static final String PHOTO_UPLOADSUCCESS = "photo_upload_success";

    public static final String PIC_TMP_PATH = "PIC_TMP_PATH";

    public static final String QZ_ALBUM_UIN = "QZ_ALBUM_UIN";

    public static final String QZ_ALBUM_USERNAME = "QZ_ALBUM_USERNAME";

    public static final String QZ_ALBUM_PASSWORD = "QZ_ALBUM_PASSWORD";

    /**
     * The constant's name and its string differ in spelling. Only "QZ_ALBUM_QUESTION" reaches the
     * bundle.
     */
    public static final String QZ_ALBUM_QURSTION = "QZ_ALBUM_QUESTION";

    public static final String QZ_ALBUM_TITLE = "QZ_ALBUM_TITLE";

    public static final String QZ_ALBUM_DESC = "QZ_ALBUM_DESC";

    public static final String QZ_ALBUM_RIGHTS = "QZ_ALBUM_RIGHTS";

    public static final String QZ_ALBUM_NUM = "QZ_ALBUM_NUM";

    public static final String QZ_ALBUM_ID = "QZ_ALBUM_ID";

    public static final String QZ_ALBUM_NEED_REFRESH = "QZ_ALBUM_NEED_REFRESH";

    public static final String QZ_ALBUM_LOCALALBUM = "QZ_ALBUM_LOCALALBUM";

    public static final String QZ_ALBUM_BUSI_PARAM = "QZ_ALBUM_BUSI_PARAM";

    public static final String QZ_PHOTO_TITLE = "QZ_PHOTO_TITLE";

    public static final String QZ_SINGLE_PHOTO_WITH_THUMB = "QZ_SINGLE_PHOTO_WITH_THUMB";

    public static final String QZ_PHOTO_URL = "QZ_PHOTO_URL";

    public static final String QZ_PHOTO_THUMBNAIL_URL = "QZ_PHOTO_THUMBNAIL_URL";

    public static final String QZ_PHOTO_URL2 = "QZ_PHOTO_URL2";

    public static final String QZ_PHOTO_URL3 = "QZ_PHOTO_URL3";

    public static final String QZ_PHOTO_INDEX = "QZ_PHOTO_INDEX";

    public static final String QZ_PHOTO_ID = "QZ_PHOTO_ID";

    public static final String QZ_PHOTO_ID2 = "QZ_PHOTO_ID2";

    public static final String QZ_PHOTO_ID3 = "QZ_PHOTO_ID3";

    public static final String QZ_PHOTO_THUMB = "QZ_PHOTO_THUMB";

    public static final String QZ_SETTING_LASTUPDATE = "QZ_SETTING_LASTUPDATE";

    // 弹出位置服务开启提示的相关设置
    /**
     * @deprecated 该配置项已失效，请使用QZ_SETTING_REJECT_TIME_NEW替换
     */
    @Deprecated
    public static final String QZ_SETTING_REJECT_TIME = "rejectTime";

    /**
     * This is a separate key from the deprecated "rejectTime", so a time stored under the old key
     * is not seen when reading this one.
     */
    public static final String QZ_SETTING_REJECT_TIME_NEW = "rejectTimeNew";

    public static final String QZ_SETTING = "QZ_setting";

    /**
     * This key differs from QZ_SETTING only by a leading underscore. They are two unrelated keys,
     * so reading through the wrong one returns nothing stored under the other.
     */
    public static final String _QZ_SETTING = "_QZ_setting";

    public static final int QZ_SHOW_ALERT_MESSAGE = 204;

    /**
     * The location codes 201202 to 201208 are declared out of numeric order, with 201208 before
     * 201205. QZ_GET_LOCATION_SUCCESS and QZ_GET_LOCATION_TIMEOUT use the short values 2008 and
     * 2007 instead.
     */
    public static final int QZ_GET_LOCATION_ERROR = 201202;

    public static final int QZ_GET_LOCATION_LOCATING = 201203;

    public static final int QZ_GET_LOCATION_OK = 201204;

    public static final int QZ_GET_LOCATION_FOR_POI = 201208;

    public static final int QZ_GET_LOCATION_NO_POI = 201205;

    public static final int QZ_GET_LOCATION_POI_FULL = 201207;

    public static final int QZ_GET_LOCATION_POI_NOT_FULL = 201206;

    public static final int QZ_GET_LOCATION_SUCCESS = 2008;

    public static final int QZ_GET_LOCATION_TIMEOUT = 2007;

    public static final String QZ_UIN_STORE = "uin_store";

    public static final String ACTIVITY_VIEW = "activity-view";

    public static final String ACTIVITY_PAGE = "activity-page";

    public static final String QZ_PHOTOVIEW_FROM_PUBLISH_MOOD = "QZ_PHOTOVIEW_FROM_PUBLISH_MOOD";

    public static final String QZ_PHOTO_UIN = "photo_uin";

    /**
     * These are the lower bounds matching the mutable FEED_PHOTO_BIG_WIDTH and
     * FEED_PHOTO_BIG_HEIGHT, which start at 200.
     */
    public static final int FEED_PHOTO_BIG_WIDTH_MIN = 100;

    public static final int FEED_PHOTO_BIG_HEIGHT_MIN = 100;

    /**
     * The address ends at the script name with no query string, so parameters have to be appended
     * starting with "?".
     */
    public static final String SERVER_URL_IMAGE = "http://xa3g.photo.store.qq.com/http_imgload.cgi";

}
