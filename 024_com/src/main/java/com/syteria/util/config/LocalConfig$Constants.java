/*
 * Holds the string keys under which settings are stored in SharedPreferences, plus two int values
 * for the mood status. LocalConfig uses these names directly. The at-friends keys are prefixes
 * with a list index appended. The draft, mood-status, selected-images and feed-type keys are
 * prefixes with "_" and an account uin appended, so one constant covers many stored entries.
 */
package com.syteria.util.config;

public abstract interface LocalConfig$Constants
{
  public static final String KEY_QZ_UIN = "qzone_main_uin";
  public static final String KEY_QZ_NICK = "qzone_main_nickName";
  public static final String KEY_QZ_SID = "qzone_main_sid";
  public static final String KEY_QZ_A2 = "qzone_main_a2";
  public static final String KEY_QZ_HA3 = "qzone_main_ha3";
  public static final String KEY_IMG_FROM = "ImgFrom";
  public static final String KEY_IMG_FROM_STR = "ImgFromStr";
  public static final String KEY_WATER_MARK = "WaterMark";
  public static final String KEY_INIT_APP = "init_app";
  public static final String KEY_FONT_SMALLRES = "fontsmallres";
  public static final String KEY_FONT_NORMALRES = "fontnormalres";
  public static final String KEY_FONT_LARGERES = "fontlargeres";
  public static final String KEY_PIC_TMP_PATH = "PIC_TMP_PATH";
  public static final String KEY_QZONE_NEW_SERVICE = "QzoneNewService";
  public static final String KEY_LBS_ENABLE = "lbsenable";
  public static final String KEY_MYFEED_PAUSE_POS = "MyFeed_Pause_Pos";
  public static final String KEY_PROXCY_SERVER_ADDR_WITH_IP = "proxcy_server_addr_with_ip";
  public static final String KEY_UPLOAD_SERVER_ADDR_WITH_IP = "upload_server_addr_with_ip";
  public static final String KEY_SERVER_ENVIRONMENT = "ServerEnvironment";
  public static final String KEY_PROCESS_CRASHED = "key_process_crashed";
  public static final String KEY_PUBLISH_BOX_COMPARE_CODE = "key_publish_box_compare_code";
  public static final String KEY_LAST_CHECK_AVATAR_TIME = "lastCheckAvatarTime";
  public static final String KEY_RECENT_FRIEND_LIST = "recent_friend_list";
  public static final String KEY_SOUND_NOTIFY = "SoundNotify";
  public static final String KEY_QZONE_CONFIG = "qzone_config";
  public static final String KEY_SYNC_QQ = "shuoshuo_sync_qq";
  public static final String KEY_SYNC_WEIBO = "shuoshuo_sync_weibo";
  public static final String KEY_IS_NOTIFIED = "isCameraNotified";
  public static final String KEY_PHOTO_STATUS = "photo_status";
  public static final String KEY_PHOTO_SIZE_PREFERENCE_KEY = "photo_size_preference";
  public static final String KEY_PHOTO_UPLOADSUCCESS = "photo_upload_success";
  /**
   * This key holds the count written by LocalConfig.saveAtFriends. The two keys after it get the
   * index appended, so a two-friend list uses key_at_friends_uin0, key_at_friends_uin1 and the
   * matching name keys.
   */
  public static final String KEY_AT_FRIENDS_SIZE = "key_at_friends_size";
  public static final String KEY_AT_FRIENDS_UIN = "key_at_friends_uin";
  public static final String KEY_AT_FRIENDS_NAME = "key_at_friends_name";
  /**
   * Stored in the shared QZ_setting file with "_" and the uin appended, so uin 100 gives
   * key_shuoshuo_draft_100.
   */
  public static final String KEY_SHUOSHUO_DRAFT = "key_shuoshuo_draft";
  /**
   * LocalConfig writes this same text as a literal in the per-uin file rather than through this
   * constant.
   */
  public static final String KEY_PREVIEWER_COMMENT_CONTENT = "previewer_comment_content";
  /**
   * Stored as mood_status_<uin>. LocalConfig.getShuoShuoStatus returns 0 when nothing is stored,
   * which is neither of the two values below.
   */
  public static final String KEY_MOOD_STATUS = "mood_status";
  public static final int KEY_MOOD_STATUS_SENDING = 1;
  public static final int KEY_MOOD_STATUS_FAILED = 2;
  public static final String KEY_PASSIVE_FEED_REFRESH_LAST_TIMESTAMP = "key_passive_feed_refresh_last_timestamp";
  public static final String KEY_ACTIVE_FEED_REFRESH_LAST_TIMESTAMP = "key_active_feed_refresh_last_timestamp";
  /**
   * Holds image paths joined with "|" under this key plus "_" and the uin; see
   * LocalConfig.setShuoShuoSelectedImages.
   */
  public static final String KEY_SHUOSHUO_SELECTED_IMAGES = "key_shuoshuo_selected_images";
  /**
   * LocalConfig also appends "_" and the uin to this key when it stores the chosen feed type.
   */
  public static final String KEY_FRIEND_FEED_TYPE = "key_friend_feed_type";
}
