/*
 * Declares the key names used for locally stored settings, along with two int status codes.
 * LocalConfig stores several of these in SharedPreferences. Some keys are written as they are.
 * Others serve as prefixes, and LocalConfig appends a flag, an index or an account number to them.
 * Because the keys are shared by every caller, changing a value makes data saved under the old key
 * unreachable.
 */
package com.syteria.util.config;

  /**
   * Fields of an interface are implicitly public static final, so the extra modifiers on a few
   * entries below change nothing.
   */
  public interface LocalConfig$Constants {
    // 是否需要初始化应用
    String KEY_INIT_APP = "init_app";

    String KEY_FRIEND_FEED_TYPE = "key_friend_feed_type";

    // ----------------------------------------------------------------
    // 以下是QZone存储登录逻辑使用到的字段

    // 当前登录者的QQ号码
    String KEY_QZ_UIN = "qzone_main_uin";

    // 当前登录者的QQ昵称
    String KEY_QZ_NICK = "qzone_main_nickName";

    // 当前登录者的QQSession Key
    String KEY_QZ_A2 = "qzone_main_a2";

    // 当前登录者的Qzone Session sid
    String KEY_QZ_SID = "qzone_main_sid";

    // 当前登录者的ha3
    String KEY_QZ_HA3 = "qzone_main_ha3";

    // key for cached friend recent list
    String KEY_RECENT_FRIEND_LIST = "recent_friend_list";

    // 字体大小资源
    String KEY_FONT_LARGERES = "fontlargeres";
    String KEY_FONT_NORMALRES = "fontnormalres";
    String KEY_FONT_SMALLRES = "fontsmallres";

    // 用户设置的声音提醒与水印
    String KEY_SOUND_NOTIFY = "SoundNotify";
    String KEY_WATER_MARK = "WaterMark";

    // 设置QzoneWap,就是QZone新版接入的标记
    String KEY_QZONE_NEW_SERVICE = "QzoneNewService";

    // 图片上传时选择过的上传相册
    String KEY_UPLOAD_PHOTO_ALBUN_NAME = "key_upload_photo_albun_name";
    String KEY_UPLOAD_PHOTO_ALBUN_NAME_QUN = "key_upload_photo_albun_name_qun";
    String KEY_UPLOAD_PHOTO_ALBUN_ID = "key_upload_photo_albun_id";
    String KEY_UPLOAD_PHOTO_ALBUN_ID_QUN = "key_upload_photo_albun_id_qun";
    String KEY_UPLOAD_PHOTO_ALBUN_PRIVACY = "key_upload_photo_albun_privacy";
    String KEY_UPLOAD_PHOTO_ALBUN_TYPE = "key_upload_photo_albun_type";

    // 各页面最后刷新时间戳
    String KEY_HOME_PAGE_REFRESH_LAST_TIMESTAMP = "key_home_page_refresh_last_timestamp";

    String KEY_HOME_PAGE_MOOD_REFRESH_LAST_TIMESTAMP = "key_home_page_mood_refresh_last_timestamp";
    String KEY_HOME_PAGE_BLOG_REFRESH_LAST_TIMESTAMP = "key_home_page_blog_refresh_last_timestamp";
    String KEY_HOME_PAGE_MSGB_REFRESH_LAST_TIMESTAMP = "key_home_page_msgb_refresh_last_timestamp";

    /**
     * These refresh-time keys follow the same pattern as the home page keys above, one per list.
     */
    String KEY_ACTIVE_FEED_REFRESH_LAST_TIMESTAMP = "key_active_feed_refresh_last_timestamp";
    String KEY_PASSIVE_FEED_REFRESH_LAST_TIMESTAMP = "key_passive_feed_refresh_last_timestamp";
    String KEY_DETAIL_REFRESH_LAST_TIMESTAMP = "key_detail_refresh_last_timestamp";
    String KEY_GIFT_LIST_REFRESH_LAST_TIMESTAMP = "key_gift_list_refresh_last_timestamp";
    String KEY_SELA_LIST_REFRESH_LAST_TIMESTAMP = "key_seal_list_refresh_last_timestamp";

    // int状态，表示当前上传的相片是否成功上传
    String KEY_PHOTO_UPLOADSUCCESS = "photo_upload_success";

    // 后台上传队列状态
    String KEY_PHOTO_STATUS = "photo_status";

    // 说说队列状态
    String KEY_MOOD_STATUS = "mood_status";

    // 说说草稿
    String KEY_SHUOSHUO_DRAFT = "key_shuoshuo_draft";
    /**
     * Under this key, LocalConfig saves the selected image paths as one string with "|" between
     * the paths, using the same flag and account suffix as the draft.
     */
    String KEY_SHUOSHUO_SELECTED_IMAGES = "key_shuoshuo_selected_images";

    // 说说@好友
    String KEY_AT_FRIENDS_SIZE = "key_at_friends_size";
    String KEY_AT_FRIENDS_UIN = "key_at_friends_uin";
    String KEY_AT_FRIENDS_NAME = "key_at_friends_name";

    // 系统崩溃次数
    String KEY_CRASH_COUNT = "key_crash_count";

    // 需要刷新群相册分类列表
    String KEY_QUN_NEED_REFRESH_ALBUM_LIST_FLAG = "key_qun_need_refresh_album_list_flag";

    // 评论预览评论内容
    String KEY_PREVIEWER_COMMENT_CONTENT = "previewer_comment_content";

    // 发表上传地址参数的key
    String KEY_UPLOAD_SERVER_ADDR_WITH_IP = "upload_server_addr_with_ip";

    public final static String KEY_QZONE_CONFIG = "qzone_config";

    /** 说说是否同步到腾讯微博的key **/
    String KEY_SYNC_WEIBO = "shuoshuo_sync_weibo";

    /** 说说是否同步到QQ的key **/
    String KEY_SYNC_QQ = "shuoshuo_sync_qq";

    String KEY_PERMISSION_SETTING_ACCESS = "key_permission_setting_access";

    String KEY_PHOTO_SIZE_PREFERENCE_KEY = "photo_size_preference";

    // app环境
    String KEY_SERVER_ENVIRONMENT = "ServerEnvironment";
    String KEY_LBS_ENABLE = "lbsenable";
    
    String KEY_IMG_FROM = "ImgFrom";
    String KEY_IMG_FROM_STR = "ImgFromStr";

    String KEY_IS_NOTIFIED = "isCameraNotified";
    String KEY_LAST_CHECK_AVATAR_TIME = "lastCheckAvatarTime";
    
    // 大图池图片缓存
    String KEY_PIC_TMP_PATH="PIC_TMP_PATH";

    // 进程非正常终止
    String KEY_PROCESS_CRASHED = "key_process_crashed";

    final String KEY_LAST_CRASH_INFO = "key_last_crash_info";
    /**
     * These values are stored under the mood status key. The names mark 1 as sending and 2 as
     * failed, and any value other than these two is not defined here.
     */
    int KEY_MOOD_STATUS_SENDING = 1;
    int KEY_MOOD_STATUS_FAILED = 2;

    String KEY_SELA_MD5 = "key_seal_md5";
    String KEY_SELA_VIP_TYPE = "key_seal_vip_type";
    String KEY_SELA_LIST_TAB_SELECT = "key_seal_tab_select";

    String KEY_MYFEED_PAUSE_POS = "MyFeed_Pause_Pos";

    String KEY_PUBLISH_BOX_COMPARE_CODE = "key_publish_box_compare_code";
  }
