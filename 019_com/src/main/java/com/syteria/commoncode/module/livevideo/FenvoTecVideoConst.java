/*
 * Holds constants shared by the live-video code: camera indices, client and server error codes,
 * room entry modes, string keys, signal-state types and prompt text. Only isModeCorrect has logic,
 * a range check over the MODE_ values. Several int and String fields are not final, so any code
 * can reassign them at runtime.
 */
package com.syteria.commoncode.module.livevideo;

public class FenvoTecVideoConst {
    /**
     * Camera indices: the back camera is 0 and the front camera is 1.
     */
    public static final int BACK_CAMERA = 0;
    public static final int FRONT_CAMERA = 1;

    /**
     * 错误码定义
     */
    public static final int ERR_PARSE_RESPONSE_FAILED = 6001;
    /**
     * The client error codes run without gaps from 6001 through 6019.
     */
    public static final int ERR_SERIALIZE_REQ_FAILED = 6002;
    public static final int ERR_NO_SUCC_RESULT = 6003;
    public static final int ERR_INVALID_CONVERSATION = 6004;
    public static final int ERR_LOADMSG_FAILED = 6005;
    public static final int ERR_FILE_TRANS_AUTH_FAILED = 6006;
    public static final int ERR_FILE_TRANS_NO_SERVER = 6007;
    public static final int ERR_FILE_TRANS_UPLOAD_FAILED = 6008;
    public static final int ERR_FILE_TRANS_DOWNLOAD_FAILED = 6009;
    public static final int ERR_HTTP_REQ_FAILED = 6010;
    public static final int ERR_TO_USER_INVALID = 6011;
    public static final int ERR_REQUEST_TIMEOUT = 6012;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_IN_PROGESS = 6015;
    public static final int ERR_INVALID_MSG_ELEM = 6016;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_INIT_CORE_FAIL = 6018;
    public static final int ERR_DATABASE_OPERATE_FAILED = 6019;
    /**
     * Unlike the 6000 block, this camera failure code is 1, one above ERR_SUCC.
     */
    public static final int ERR_DEVICE_CAMERA_FAILED = 1;

    public static final int ERR_SUCC = 0;
    /**
     * Device and room errors use the 7001 to 7003 block, though they are declared out of numeric
     * order.
     */
    public static final int ERR_AVROOM_IS_NULL = 7002;   //gate 建立AV room失败
    public static final int ERR_DEVICE_NO_CAMERA = 7001;     //手机端没有摄像头
    public static final int ERR_DEVICE_SWITCH_FAILED = 7003; //切换摄像头失败


    public static final int AV_ERR_TIMEOUT = 1005; //AV返回错误，视频连接超时。

    //直播间list返回值错误码值 start
    public static final int LAUNCHER_ROOM_IS_NOT_EXIT = -20010;

    /**
     * Room-list return codes are negative, from -20010 to -20038 with gaps, and -20027 is declared
     * further down, out of order.
     */
    public static final int LAUNCHER_USER_ON_LINE_RETURN_CODE=-20022;
    public static final int LAUNCHER_GET_SPACE_RIGHT_RETURN_CODE=-20025;
    public static final int LAUNCHER_GET_UGC_RIGHT_RETURN_CODE=-20026;

    public static final int LAUNCHER_NOPASS_UGC_RIGHT_RIGHT_RETURN_CODE=-20028;
    public static final int LAUNCHER_ROOM_HIT_SECURITY_CODE=-20029;
    public static final int LAUNCHER_ROOM_IS_DELETED=-20030;
    public static final int LAUNCHER_ROOM_IS_FILLED=-20031;
    public static final int LAUNCHER_ANCHOR_IP_HITTED=-20032;

    public static final int LAUNCHER_ANCHOR_CREDIT_LEVEL_LIMIT=-20033;
    public static final int LAUNCHER_ANCHOR_HIT_BLACK_BITMAP=-20034;
    public static final int LAUNCHER_LIVING_ROOM_NUM_LIMIT=-20035;
    public static final int  LAUNCHER_USER_NOPASS_SPACE_RIGHT_RETURN_CODE=-20027;
    /**
     * This jumps from -20035 to -20038; nothing here is declared for -20036 or -20037.
     */
    public static final int LAUNCHER_ROOM_AUDIENCE_NUM_LIMIT = -20038;

    //直播间list返回值错误码值end
    // 观看直播 ->
    public static final int MODE_BASE = 0;  //base
    /**
     * Values 1 through 5 are the only ones isModeCorrect accepts; MODE_BASE (0) fails that check.
     */
    public static final int MODE_CREATE_LIVE = 1;  // 开直播
    public static final int MODE_LAUNCH_LIVE = 2;  // 创建直播
    public static final int MODE_WATCH_LIVE = 3;   // 看直播
    public static final int MODE_WATCH_TAPED = 4;
    public static final int MODE_QUIT_LIVE = 5; //结束直播
    /**
     * Key under which one of the MODE_ values is stored.
     */
    public static final String MODE = "mode";  // 观看直播 模式字段
    //////////////////////////////// 观看直播需要的参数  <-

    // 直播间引入信息Key定义
    public static final String ENTER_REFER = "refer";
    /**
     * Values stored under the ENTER_REFER key.
     */
    public static final int REFER_FROM_FEED = 1;
    public static final int REFER_FROM_PLUS = 2;
    public static final int REFER_FROM_SCHEME = 3;

    public static final String QZONE_CDN_IMGURL = "http://cdn.example/qzone/phone/n/QQ-Qzone-Android/";  //cdn url

    // 平台标识
    public static final String PLAT_FORM_ANDROID = "android";
    public static final String PLAT_FORM_IOS = "ios";

    // 错误重试获取评论列表间隔的最大秒数和步进的秒数
    public static int RETRY_GET_COMMENTLIST_MAX_SECOND = 15;
    /**
     * Neither value is final. At the defaults, the 2-second step fits seven times below the
     * 15-second cap.
     */
    public static int RETRY_GET_COMMENTLIST_STEP_SECOND = 2;

    // log 专用
    public static final String DEBUG_TAG = "liveDebug";
    public static final String ERAIN_TAG = "someuser";

    // 外链交互key redirect 的jumpUrl参数
    public static final String VIDEO_PLAY_SOURCE = "video_play_source";
    public static final String VIDEO_INTERACT_EVENT_DESC = "发了一个小视频";
    public static final String VIDEO_INTERACT_FAIL_DESC = "视频分享失败";
    public static final String FEEDS_URL = "feeds_url";
    public static final String FEEDS_TYPE = "feeds_type";
    public static final String ROOM_ID = "room_id";
    public static final String OWNER_UIN = "owner_uin";
    public static final String FROM = "from";

    /**
     * The two masks occupy different bits (2 and 1), so a value with both set is 3.
     */
    public static int COMBO_MASK = 1 << 1;   //连击
    public static int WHOLE_SCREEN_MASK = 1;  //全屏
    public static final String MOTION = "motion";

    // 直播间可视化开关状态
    public static int AUDIENCE_LIST_STATUS_HIDE = 1;  //关闭所有，无头像，无用户登陆
    public static int AUDIENCE_LIST_STATUS_MEMBER_SHOW = 2; //打开观众头像和用户登陆，不打开打赏榜和点亮上榜
    public static int AUDIENCE_LIST_STATUS_REWARD_SHOW = 3;  //打赏榜和点亮上榜都打开
// 个人卡片的模式
    public static int PERSONAL_CARD_MODE_VIEWER_2_VIEWER = 1;
    /**
     * Personal card modes run from 1 to 4 and are not final.
     */
    public static int PERSONAL_CARD_MODE_ANCHOR_2_VIEWER = 2;
    public static int PERSONAL_CARD_MODE_VIEWER_2_ANCHOR = 3;
    public static int PERSONAL_CARD_MODE_ANCHOR_2_S_VIEWER = 4;

    // 多人连线 转发用到的两个key
    public static final String REPOST_UIN = "repost_uin";
    public static final String SHUO_ID = "shuo_id";
    // 仅仅检查mode
    public static boolean isModeCorrect(int mode){
        // Accepts only values above MODE_BASE up to MODE_QUIT_LIVE. For example, 3 returns true,
        // while 0 and 6 return false. Any mode numbered above MODE_QUIT_LIVE is rejected unless
        // this upper bound changes.
        return mode>FenvoTecVideoConst.MODE_BASE&&mode<=FenvoTecVideoConst.MODE_QUIT_LIVE;
    }

    // 自动上报主播心跳间隔 单位ms
    public static final int REPORT_HEART_BETA_DURATION = 3*1000;

    // 信号强度标识类型
    public static final long TYPE_SIGNAL_TIME_DELAY_STATE = -1;    //状态标识不统计时间

    /**
     * This shares -1 with TYPE_SIGNAL_TIME_DELAY_STATE (a long) and with
     * TYPE_SIGNAL_CHANGE_AUDIENCE_NETWORK_RECOVER. TYPE_SIGNAL_TYPE_DEFAULT uses -3, which matches
     * none of the change codes.
     */
    public static final int TYPE_SIGNAL_ONLY_NETWORK_STATE = -1;   //单纯的网络状态
    public static final int TYPE_SIGNAL_TYPE_DEFAULT = -3;     //无状态标识

    //-------------------------收视列表网络的时间差上报

    public static final int TYPE_SIGNAL_CHANGE_LAUNCHER_NETWORK_RECOVER = -2;   //主播恢复网络 -2
    public static final int TYPE_SIGNAL_CHANGE_LAUNCHER_NO_NETWORK = 0;  //主播无网络时间 0
    public static final int TYPE_SIGNAL_CHANGE_LAUNCHER_BAD_NETWORK = 1;   //主播网络差时间 1
    public static final int TYPE_SIGNAL_CHANGE_LAUNCHER_WORST_NETWORK = 2;   //主播网络最差时间 2

    public static final int TYPE_SIGNAL_CHANGE_AUDIENCE_NETWORK_RECOVER = -1;  //接收者网络恢复 -1
    public static final int TYPE_SIGNAL_CHANGE_AUDIENCE_RECV_BAD_NETWORK = 3;   //接收者网络差时间 3
    public static final int TYPE_SIGNAL_CHANGE_AUDIENCE_RECV_WORST_NETWORK = 4;   //接收者网络最差时间 4

    //-------------------------收视列表网络的时间差上报
   public static String SAVING_VIDEO="正在保存回放视频";
   public static String LIGHTSPOT_WILL_BE_SAVED_FOR_YOU="精彩回放正在为您准备";

}
