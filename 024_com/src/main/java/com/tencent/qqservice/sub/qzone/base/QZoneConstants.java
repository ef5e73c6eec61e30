/*
 * Gathers shared constants for the feed client: remote command names, string keys for request
 * parameters, result and refresh codes, cache and bundle keys, and message ids. Request and
 * response code reads and writes values under these PARA_ and other keys, so a key must match
 * exactly, including case, wherever it is used. Every member is static. Only SCREEN_WIDTH,
 * SCREEN_HEIGHT and the NETWORK_TYPE fields are not final, so they are the only values here that
 * can change at run time.
 */
package com.tencent.qqservice.sub.qzone.base;

public class QZoneConstants {
    /**
     * Like every static final primitive or String here, BID is a compile-time constant that javac
     * copies into each class that uses it, so a new value only takes effect once those classes are
     * recompiled.
     */
    public static final int BID = 100;

    //////////////////////////////////////////////////////////////////////////
    // qzone uni cmd
    //////////////////////////////////////////////////////////////////////////
    public static final String CMD_QZONE_verify = "QzoneService.FSverify";
    /**
     * Each command string is one shared service prefix followed by FS and an operation name. Go by
     * the string value rather than the identifier when tracing a command; for example,
     * CMD_QZONE_modifyBolgInfo holds the operation name modifyBlogInfo.
     */
    public static final String CMD_QZONE_getUserPortrait = "QzoneService.FSgetUserPortrait";
    public static final String CMD_QZONE_getUserPortraitBatch = "QzoneService.FSgetUserPortraitBatch";
    public static final String CMD_QZONE_getPhoto = "QzoneService.FSgetPhoto";
    public static final String CMD_QZONE_getPhotoByPassword = "QzoneService.FSgetPhotoByPassword";
    public static final String CMD_QZONE_getVisitorListNew = "QzoneService.FSgetVisitorListNew";
    public static final String CMD_QZONE_getBlogInfo = "QzoneService.FSgetBlogInfo";
    public static final String CMD_QZONE_getCategoryList = "QzoneService.FSgetCategoryList";
    public static final String CMD_QZONE_addBlogInfo = "QzoneService.FSaddBlogInfo";
    public static final String CMD_QZONE_modifyBolgInfo = "QzoneService.FSmodifyBlogInfo";
    public static final String CMD_QZONE_getMessage = "QzoneService.FSgetMessage";
    public static final String CMD_QZONE_getMessageList = "QzoneService.FSgetMessageList";
    public static final String CMD_QZONE_addMessage = "QzoneService.FSaddMessage";
    public static final String CMD_QZONE_addMessageReply = "QzoneService.FSaddMessageReply";
    public static final String CMD_QZONE_getUserInfo = "QzoneService.FSgetUserInfo";
    public static final String CMD_QZONE_getUserNickBatch = "QzoneService.FSgetUserNickBatch";
    public static final String CMD_QZONE_addMoodNew = "QzoneService.FSaddMoodNew";
    public static final String CMD_QZONE_getMoodNew = "QzoneService.FSgetMoodNew";
    public static final String CMD_QZONE_getMoodListNew = "QzoneService.FSgetMoodListNew";
    public static final String CMD_QZONE_updateAddress = "QzoneService.FSupdateAddress";
    public static final String CMD_QZONE_getUnreadFeedCount = "QzoneService.FSgetUnreadFeedCount";
    public static final String CMD_QZONE_getFriendFeed = "QzoneService.FSgetFriendFeed";
    /**
     * The V2 command here and the New-suffixed commands below are strings separate from
     * getFriendFeed, addComment, addReply and getPhotoList, so each one selects a different remote
     * operation, not an alias of the plain one.
     */
    public static final String CMD_QZONE_getFriendFeedV2 = "QzoneService.FSgetFriendFeedV2";
    public static final String CMD_QZONE_getMiniFeed = "QzoneService.FSgetMiniFeed";
    public static final String CMD_QZONE_getFeedList = "QzoneService.FSgetFeedList";
    public static final String CMD_QZONE_addCommentNew = "QzoneService.FSaddCommentNew";
    public static final String CMD_QZONE_addReplyNew = "QzoneService.FSaddReplyNew";
    public static final String CMD_QZONE_getCommentReplyNew = "QzoneService.FSgetCommentReplyNew";
    public static final String CMD_QZONE_getCommentList = "QzoneService.FSgetCommentList";
    public static final String CMD_QZONE_updateBrithdayList = "QzoneService.FSupdateBrithdayList";
    public static final String CMD_QZONE_getPhotoList = "QzoneService.FSgetPhotoList";
    public static final String CMD_QZONE_delPhoto = "QzoneService.FSdelPhoto";
    public static final String CMD_QZONE_getPhotoIdList = "QzoneService.FSgetPhotoIdList";
    public static final String CMD_QZONE_getPhotoListByPassword = "QzoneService.FSgetPhotoListByPassword";
    public static final String CMD_QZONE_getPhotoListNew = "QzoneService.FSgetPhotoListNew";
    public static final String CMD_QZONE_addPhotoComment = "QzoneService.FSaddPhotoComment";
    public static final String CMD_QZONE_getqzoneappstatus = "QzoneService.FSgetqzoneappstatus";
    public static final String CMD_QZONE_listFriendBlog = "QzoneService.FSlistFriendBlog";
    public static final String CMD_QZONE_getBlogTitleList = "QzoneService.FSgetBlogTitleList";
    public static final String CMD_QZONE_quoteBlogById = "QzoneService.FSquoteBlogById";
    public static final String CMD_QZONE_delBlogInfo = "QzoneService.FSdelBlogInfo";
    public static final String CMD_QZONE_addComment = "QzoneService.FSaddComment";
    public static final String CMD_QZONE_addCommentReply = "QzoneService.FSaddCommentReply";
    public static final String CMD_QZONE_addReply = "QzoneService.FSaddReply";
    public static final String CMD_QZONE_getAlbumList = "QzoneService.FSgetAlbumList";
    public static final String CMD_QZONE_getAlbumCount = "QzoneService.FSgetAlbumCount";

    ////////////////////////////////////////////////////////////////////////////////
    // qzone 新鲜事函数
    ////////////////////////////////////////////////////////////////////////////////
    public static final String FUNC_getFriendFeed = "getFriendFeed";
    /**
     * Together with FUNC_getFriendFeed above, these are the bare operation names. For example,
     * FUNC_getFeedList equals CMD_QZONE_getFeedList with its prefix and FS removed.
     */
    public static final String FUNC_getFeedList = "getFeedList";

    // server request command params
    public static final String PARA_COMMENT_SID = "commentId";
    /**
     * Parameter keys mix lowercase (cmtid, cmtuin, blogid) with camel case (uploadTime,
     * newFeedDate), so each one must be copied verbatim; a key that differs only in case names a
     * different entry.
     */
    public static final String PARA_TITLE = "title";
    public static final String PARA_TEXT = "text";
    public static final String PARA_GSM = "gsm";
    public static final String PARA_GPS = "gps";
    public static final String PARA_ADDR = "addr";
    public static final String PARA_SLOC_CODE = "sloccode";
    public static final String PARA_LLOC_CODE = "lloccode";
    public static final String PARA_COMREL = "comrel";
    public static final String PARA_IS_VALID = "isvalid";
    public static final String PARA_IS_VISIBLE = "isvisible";
    public static final String PARA_BLOG_ID = "blogid";
    public static final String PARA_CAT = "cat";
    public static final String PARA_IS_SHOWSIGN = "isshowsign";
    public static final String PARA_CONTENT = "content";
    /**
     * isShowSignature and the isshowsign key above are two distinct strings, so a value stored
     * under one is not found under the other.
     */
    public static final String PARA_SHOW_SIGNATURE = "isShowSignature";
    public static final String PARA_ARCHIVE = "archive";
    public static final String PARA_CATEGORY = "category";
    public static final String PARA_UPLOAD_TIME = "uploadTime";
    public static final String PARA_MESSAGE_ID = "messageid";
    public static final String PARA_TID = "tid";
    public static final String PARA_CMT_ID = "cmtid";
    public static final String PARA_NEW_FEED_DATE = "newFeedDate";
    public static final String PARA_END_FEED_TIME = "endfeedtime";
    public static final String PARA_BEGIN_FEED_TIME = "beginfeedtime";
    public static final String PARA_CMT_UIN = "cmtuin";
    public static final String PARA_ALBUM_ID = "albumid";
    public static final String PARA_PHOTO_ID = "photoid";
    public static final String PARA_UIN_LIST = "uinlist";
    public static final String PARA_FLAG = "flag";
    public static final String PARA_SORT = "sort";
    public static final String PARA_COUNT = "count";
    public static final String PARA_ANSWER = "answer";
    public static final String PARA_TWEET = "tweet";
    public static final String PARA_PN = "pn";
    public static final String PARA_PS = "ps";
    public static final String PARA_NT = "nt";
    public static final String PARA_OT = "ot";
    public static final String Para_LAST_PUBDATE = "lastPubDate";
    public static final String PARA_BUNDLE = "paraBundle";
    public static final String PARA_TO_UIN = "touin";
    public static final String PARA_TARGET_UIN = "targetUin";
    public static final String PARA_FROM_UIN = "fromUin";
    /**
     * Holds the same string as PARA_LOGINED_QZONE further down, so the two identifiers name one
     * key and either can read what the other wrote.
     */
    public static final String PARA_LOGINEDQZONE = "loginedqzone";
    public static final String PARA_FORUM_INDEX = "forumIndex";
    public static final String PARA_LAST_FEED_TIME = "lastfeedtime";
    public static final String PARA_CACHEDTIMESTAMP = "cachedtimestamp";
    public static final String PARA_AFTERTIMESTAMP = "aftertimestamp";
    public static final String PARA_EMOTION = "emotion";
    public static final String PARA_MUIN = "muin";
    /**
     * errorstring and errormsg are separate keys, so code reading an error text must use the one
     * its producer wrote.
     */
    public static final String PARA_ERRORSTRING = "errorstring";
    public static final String PARA_ERRORSTRING2 = "errormsg";

    public static final String PARA_MASK = "mask";
    public static final int TIMEOUT = 10000;

    public static final String SERVANT_FEED_SERVER = "FeedServer";

    /**
     * Within these result codes, the ones named as errors or as required checks are negative,
     * while the QZ_REFRESH_ codes are positive, so the sign alone separates them in this group.
     */
    public static final int QZ_FAIL = -5500007;
    public static final int QZ_QZONE_NOT_OPEN = -5500011;
    public static final int QZ_VERSION_ERROR = -5500000;
    public static final int QZ_REFRESH_NOMORE_FEED = 315;
    public static final int QZ_NEED_SMS_CHECK = -5500006;
    public static final int QZ_NET_ERROR = -5550000;
    public static final int QZ_OTHER_ERROR = -5550001;
    public static final int QZ_NOT_ACCESS_AUTHORITY = -5500013;
    /**
     * Equals QZ_REFRESH_NOMORE_FEED (both 315), and QZ_REFRESH_GETMORE_FEED and
     * QZ_REFRESH_GET_FEED_DOREFRESH share 314. A comparison against either name of a pair matches
     * both, and a switch cannot list both names of a pair as separate case labels.
     */
    public static final int QZ_REFRESH_NOTIFYDATASETCHANGED = 315;
    public static final int QZ_REFRESH_CURRENT_VIEW = 311;
    public static final int QZ_REFRESH_GETMORE_FEED = 314;
    public static final int QZ_REFRESH_GET_FEED_DOREFRESH = 314;
    public static final int QZ_REFRESH_GETNEW_FEED = 312;
    public static final int QZ_REFRESH_GETDEFAULT_FEED = 313;
    public static final int QZ_REFRESH_GETINITV_FEED = 313152;
    public static final int QZ_REFRESH_GET_ONE_FRIEND_FEED = 1127;
    public static final int QZ_REFRESH_ADD_MOOD = 320;
    public static final int QZ_REFRESH_ADD_BLOG = 321;
    public static final int QZ_REFRESH_ADD_MESSAGE = 322;
    public static final int QZ_CHECK_CODE_ERROE = -5500010;
    public static final int QZ_NEED_CHECK_CODE = -5500005;
    public static final int QZ_DATA_HAVA_DELETE = -5500016;
    public static final int QZ_NOT_HAVA_NOTE = -5500015;
    public static final int QZ_UIN_SID_NOMATCH = -5500003;
    public static final int QZ_NOT_LOGIN = -5500002;
    public static final int QZ_NOT_GRAY_USER = -5500001;
    public static final int QZ_SEND_ANALOGICAL_DATA = -5500014;
    public static final int QZ_SERVER_ERROR = -5500004;
    public static final int QZ_FREQUENCY_LIMIT = -5500008;

    public static final int QZ_OPEN_SUCESS = 91323;
    public static final int QZ_REFRESH_PORTRAIT_TYPE = 303;
    public static final int QZ_PS_ERROR = -5500009;
    public static final int QZ_GET_UNREAD_FEED_COUNT_OK = 902;
    public static final int QZ_GET_UNREAD_QQMSG_COUNT_OK = 905;
    public static final int QZ_VISTOR_SUCESS = 90324;
    public static final int QZ_VISIST_WHO_SUCESS = 90325;
    public static final int QZ_OPEN_LOADING = 90311;
    public static final int DISMISSLOADING = 3111;
    public static final int QZ_CLOSE_LOADING = 90322;
    public static final int QZ_NET_TYPE_ADDMOOD = 202;
    public final static int QZ_PORTRAIT_URL_TYPE = 30301;
    public final static int QZ_REFRESH_PORTRAIT_URL = 66303;
    public static final int QZ_PARA_ERROR = -55000012;
    public final static int QZ_GET_PIC_FIAL_TYPE = 303011;
    public final static int QZ_GET_PIC_ERROR_TYPE = 303022;
    /**
     * Mood results run 2001 to 2005 and blog results are 3001, 3011 and 3021, so the thousands
     * digit keeps the two kinds apart from each other and from the 1001 and 1002 feed codes below.
     */
    public final static int MOOD_ADDMOOD_SUCCESS = 2001;
    public final static int MOOD_ADDCOMMENT_SUCCESS = 2002;
    public final static int MOOD_ADDMOODCOMMENT_SCROLL_BOTTOM = 2003;
    public final static int MOOD_ADDCOMMENTREPLY_SUCCESS = 2004;
    public final static int MOOD_FORWARD_SUCCESS = 2005;
    public static final int BLOG_ADDCOMMENT_SUCCESS = 3001;
    public static final int BLOG_ADD_SUCCESS = 3011;
    public static final int BLOG_QUOTE_SUCCESS = 3021;
    public static final int TIME_OUT_START = -100;
    public static final int TIME_OUT_END = -101;

    /**
     * Each cache option key starts with $_, which keeps it distinct from every PARA_ key in this
     * class.
     */
    public static final String CACHE_DURATION = "$_cache_duration";

    public static final String CACHE_REQUEST = "$_cache_request";

    public static final String CACHE_REFRESH = "$_cache_refresh";

    // 生日推送数据回包
    public static final int QZ_GET_BRITHDAT_INFO_OK = 928;

    public static final String QZ_BLOG_FEED = "BlogFeed";
    public static final String QZ_MOOD_FEED = "MoodFeed";

    public static final String QZ_UIN = "uin";
    public static final String QZ_UIN_PS = "QZ_uin_ps";
    public static final String QZ_POPINSTALLQZONETIPS = "Pop_Show_Qzone_Install_Tips";
    public static final String QZ_REQUEST_ID = "QZ_requestId";
    public static final String QZ_REQUEST_URL = "QZ_requestUrl";
    public static final String QZ_REQUEST_TYPE = "QZ_requestType";

    // qzone消息中心传送bundle和byte[]
    public static final String PARA_BUID = "buid";
    public static final String PARA_MOOD_SID = "smoodId";
    public static final String WUP_BUFFER = "wupBuffer";

    public static final String PARA_VERIFYCODE = "verifycode";
    public static final String PARA_PASSWORD = "password";
    public static final String PARA_VERIFYKEY = "verifykey";
    public static final String SERVICE_QZONE = "qcenter.service";
    public static final String PARA_LOGINED_QZONE = "loginedqzone";

    // messageCenter消息
    public static final int MSG_SD_STATUS_CHANGE = 0x49BAED56;
    /**
     * The message ids share one high value and differ only in the last byte, which keeps them far
     * above every decimal code in this class. They are not listed in numeric order:
     * MSG_SD_NO_SPACE is one below MSG_SD_SPACE_WARNING.
     */
    public static final int MSG_USER_INFO_UPDATE = 0x49BAED57;
    public static final int MSG_USER_INFO_DEL = 0x49BAED58;
    public static final int MSG_QQ_PUSH_RECVED = 0x49BAED59;
    public static final int MSG_QZONE_UNREAD_UPDATE = 0x49BAED5A;
    public static final int MSG_APP_UNREAD_UPDATE = 0x49BAED5B;
    public static final int MSG_SD_SPACE_WARNING = 0x49BAED5E;
    public static final int MSG_SD_NO_SPACE = 0x49BAED5D;

    //dataerror promt
    public static final int MSG_DATA_ERROR = 500;
    public static final int MSG_DATA_ERROR_EXT = 501;

    /**
     * These are not final, so both start at 0 and hold whatever size was last stored, one value
     * shared by every reader in the process. Read them only after they have been set, or a 0
     * reaches any size arithmetic.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;




    // 新鲜事添加发送动态
    public static final int FEED_ADDMOOD_SUCCESS = 1001;
    // 新鲜事打开应用查询动态
    public static final int GET_APP_STATUS_SUCCESS = 1002;


    // 前台线程测试
    public static final int TEST_MSG_IMAGEDOWNLOAD_DONE = 11111113;
    public static final int TEST_MSG_BLOG_DONE = 11111114;
    public static final int TEST_MSG_WEBPAGERENDER_DONE = 11111115;
    /**
     * Starts at 0, which equals NETWORK_TYPE_NO_NETWORK, so until a value is stored it reads as no
     * network.
     */
    public static int NETWORK_TYPE;
    /**
     * These network kinds run from 0 for no network to 5 for WIFI, but they are not final. That
     * makes them ordinary fields rather than compile-time constants: they cannot serve as switch
     * case labels, and any code may reassign them.
     */
    public static int NETWORK_TYPE_NO_NETWORK = 0;
    public static int NETWORK_TYPE_GPRS = 1;
    public static int NETWORK_TYPE_EDGE = 2;
    public static int NETWORK_TYPE_UMTS = 3;
    public static int NETWORK_TYPE_HSDPA = 4;
    public static int NETWORK_TYPE_WIFI = 5;
}
