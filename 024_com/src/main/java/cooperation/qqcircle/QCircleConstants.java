/*
 * Collects the fixed values the qcircle package shares: remote resource addresses, string keys for
 * bundles, stored settings and web-page actions, numeric codes, and local storage folders. Most
 * members are compile-time constants, which the compiler copies into each caller, so reading only
 * those never runs this class's static initialization. The remaining members are built once, when
 * the class is first initialized. The storage folders are chained from a private root obtained
 * through VFSAssistantUtils and from the application's files directory. The static block then
 * fills two maps that pair each of the three animation keys with a download address and a save
 * folder, and a few plain mutable statics can be changed by any caller at run time.
 */
package cooperation.qqcircle;

import android.view.ViewConfiguration;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.vfs.VFSAssistantUtils;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Has only static members, so every reader sees the same values and maps for the whole process;
 * first touching any non-constant member runs the static block below.
 */
public class QCircleConstants
{
  public static final int ACTION_TYPE_PUBLISH = 586;
  /**
   * These three keys are the lookup keys of both animation maps filled in the static block, so a
   * caller must pass these exact strings or HashMap.get returns null.
   */
  public static final String ANIMATION_KEY_RECOMMEND_ROCKEY_FIRST = "rockey1";
  public static final String ANIMATION_KEY_RECOMMEND_ROCKEY_SECOND = "rockey2";
  public static final String ANIMATION_KEY_RECOMMEND_ROCKEY_THIRD = "rockey3";
  /**
   * Each address here is a compile-time constant, so a caller keeps its own copied value; after
   * changing one, every class that reads it must be recompiled or it keeps the old address.
   */
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_FOLDER_TAB_UPDATE_TIP = "https://downv6.qq.com/video_story/qcircle/animation/follow_tab_update_notification_android.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_GRID_TO_LIST = "https://downv6.qq.com/video_story/qcircle/animation/grid_to_list.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_ICON_RECOMMEND_END = "https://downv6.qq.com/video_story/qcircle/animation/rocket_end.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_ICON_RECOMMEND_START = "https://downv6.qq.com/video_story/qcircle/animation/rocket_start.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_LIST_TO_GRID = "https://downv6.qq.com/video_story/qcircle/animation/list_to_grid.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_PULL_REFRESH_LOGO = "https://downv6.qq.com/video_story/qcircle/animation/pull_refresh_logo.zip";
  /**
   * Only the three ROCKEY entries in this group are placed in ANIMATION_DRAWABLE_DOWNLOAD_URL_MAP;
   * this class puts no other animation address into any map.
   */
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_RECOMMEND_ROCKEY_FIRST = "https://downv6.qq.com/video_story/qcircle/animation/rocket1.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_RECOMMEND_ROCKEY_SECOND = "https://downv6.qq.com/video_story/qcircle/animation/rocket2.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_RECOMMEND_ROCKEY_THIRD = "https://downv6.qq.com/video_story/qcircle/animation/rocket3.zip";
  public static final String DOWNLOAD_URL_ANIMATION_DRAWABLE_RECOMMEND_SINGLE_CLICK = "https://downv6.qq.com/video_story/qcircle/animation/single_rocket.zip";
  /**
   * The archive's file name matches the last folder of QCIRCLE_DOWNLOAD_BASE_PICS_PATH, which is
   * built from the same words in the static block.
   */
  public static final String DOWNLOAD_URL_BASE_PICS = "https://downv6.qq.com/video_story/qcircle/base/qcircle_download_pics.zip";
  public static final String DOWNLOAD_URL_IMG_EMPTY_STATE_DETAIL_PAGE_FEED = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/1-img/img_emptystate_detailpage_feed.png";
  public static final String DOWNLOAD_URL_IMG_EMPTY_STATE_DISCONNECT = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/1-img/img_emptystate_disconnect.png";
  public static final String DOWNLOAD_URL_IMG_EMPTY_STATE_FEED = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/1-img/img_emptystate_feed.png";
  public static final String DOWNLOAD_URL_IMG_EMPTY_STATE_RELATIONSHIP = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/1-img/img_emptystate_relationship.png";
  public static final String DOWNLOAD_URL_IMG_GUIDE_TIPS_PIC = "https://downv6.qq.com/video_story/qcircle/pic/btn/qcircle_guide_go_home_btn.png";
  public static final String DOWNLOAD_URL_IMG_POLYMERIZATION_LBS_HEAD_BG = "https://downv6.qq.com/video_story/qcircle/pic/background/img_lbsbg.png";
  public static final String DOWNLOAD_URL_IMG_POLYMERIZATION_PAT_SAME_HEAD_BG = "https://downv6.qq.com/video_story/qcircle/pic/background/img_fliterbg.png";
  public static final String DOWNLOAD_URL_IMG_POLYMERIZATION_TAG_HEAD_BG = "https://downv6.qq.com/video_story/qcircle/pic/background/img_worldbg.png";
  public static final String DOWNLOAD_URL_IMG_PRELOAD_DETAIL_PAGE_DISCONNECT = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/6-preload/img_preload_detailpage_disconnect.png";
  public static final String DOWNLOAD_URL_IMG_PRELOAD_FULLSCREEN_DISCONNECT = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/6-preload/img_preload_fullscreen_disconnect.png";
  public static final String DOWNLOAD_URL_IMG_PRELOAD_HALF_SCREEN_DISCONNECT = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/6-preload/img_preload_halfscreen_disconnect.png";
  public static final String DOWNLOAD_URL_LINK_FULL_SCREEN_NO_ACTION = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/3-action/link_fullscreen_noaction.png";
  public static final String DOWNLOAD_URL_LINK_HALF_SCREEN_NO_ACTION = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/3-action/link_halfscreen_noaction.png";
  public static final String DOWNLOAD_URL_LOADING_FOLLOW_PAGE = "https://downv6.qq.com/video_story/follow_page_loading.zip";
  public static final String DOWNLOAD_URL_LOADING_PERSONAL_PAGE = "https://downv6.qq.com/video_story/personal_page_loading.zip";
  public static final String DOWNLOAD_URL_LOADING_PUSH_PAGE = "https://downv6.qq.com/video_story/push_page_loading.zip";
  public static final String DOWNLOAD_URL_TEXT_DETAIL_PAGE_01 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/3-detailpage/text_detailpage_1.png";
  public static final String DOWNLOAD_URL_TEXT_DETAIL_PAGE_02 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/3-detailpage/text_detailpage_2.png";
  public static final String DOWNLOAD_URL_TEXT_DETAIL_PAGE_03 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/3-detailpage/text_detailpage_3.png";
  public static final String DOWNLOAD_URL_TEXT_FULL_SCREEN_01 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/1-fullscreen/text_fullscreen_01.png";
  public static final String DOWNLOAD_URL_TEXT_FULL_SCREEN_11 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/1-fullscreen/text_fullscreen_11.png";
  public static final String DOWNLOAD_URL_TEXT_FULL_SCREEN_12 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/1-fullscreen/text_fullscreen_12.png";
  public static final String DOWNLOAD_URL_TEXT_HALF_SCREEN_01 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/2-halfscreen/text_halfscreen_01.png";
  public static final String DOWNLOAD_URL_TEXT_HALF_SCREEN_03 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/2-halfscreen/text_halfscreen_03.png";
  public static final String DOWNLOAD_URL_TEXT_HALF_SCREEN_04 = "https://qzonestyle.gtimg.cn/qzone/qzact/act/external/qzone-platform/wezone/2020-wezone-img/2020-empty-state/2-text/2-halfscreen/text_halfscreen_04.png";
  /**
   * Unlike text_halfscreen_01 to 04 above, this image is served from a different host and path.
   */
  public static final String DOWNLOAD_URL_TEXT_HALF_SCREEN_05 = "https://downv6.qq.com/video_story/qcircle/pic/empty_state/text_halfscreen_05.png";
  public static final String DOWNLOAD_URL_TTF_NUMBER_BOLD = "https://downv6.qq.com/video_story/qcircle/ttf/qircle_number_bold.ttf";
  public static final String DOWNLOAD_URL_TTF_NUMBER_BOLD_ITALIC = "https://downv6.qq.com/video_story/qcircle/ttf/qcircle_number_bold_italic.ttf";
  /**
   * This is the common prefix of both font addresses above, so appending a font file name to it
   * produces an address of the same form.
   */
  public static final String DOWNLOAD_URL_TTF_REPO = "https://downv6.qq.com/video_story/qcircle/ttf/";
  /**
   * Holds copies of the three ANIMATION_KEY_ literals, in first, second, third order, so walking
   * it visits every key of both animation maps. Because these are literal copies and not
   * references, changing an ANIMATION_KEY_ value would not update this array.
   */
  public static final String[] DOWNLOAD_TASK_KEY = { "rockey1", "rockey2", "rockey3" };
  /**
   * Three distinct codes, 1 to 3; a reader that switches on them needs a case for each value it
   * expects to receive.
   */
  public static final int ENTRANCE_ALBUM = 1;
  public static final int ENTRANCE_CAMERA = 2;
  public static final int ENTRANCE_UNIFORM = 3;
  public static final String FAKE_ID_PREFIX = "qcircle_fakeid_";
  /**
   * Both web addresses hold the identical string, so these two constants compare equal and open
   * the same page.
   */
  public static final String H5_URL_PUSH_RANK_ALL = "https://h5.qzone.qq.com/v2/wezone/task?_wv=131072&_wwv=133_proxy=1";
  public static final String H5_URL_TASK_CENTER = "https://h5.qzone.qq.com/v2/wezone/task?_wv=131072&_wwv=133_proxy=1";
  /**
   * Action names mix all-lowercase forms such as authrefreshpage and saveimage with camelCase
   * forms, and some constant names do not match their strings (BASE64_TO_PICS holds saveimage), so
   * each value must be copied exactly as written.
   */
  public static final String JS_PLUGIN_ACTION_AUTH_REFRESH_PAGE = "authrefreshpage";
  public static final String JS_PLUGIN_ACTION_BASE64_TO_PICS = "saveimage";
  public static final String JS_PLUGIN_ACTION_CHARGE_STATUS = "chargeStatusCallback";
  public static final String JS_PLUGIN_ACTION_GET_GPS_INFO = "getGpsInfo";
  public static final String JS_PLUGIN_ACTION_GET_IS_QCIRCLE_ACTIVE = "isQCircleActive";
  public static final String JS_PLUGIN_ACTION_GET_LABEL = "getLabel";
  public static final String JS_PLUGIN_ACTION_REFRESH_FEED_LIST = "refreshFeedList";
  public static final String JS_PLUGIN_ACTION_REFRESH_HIPPY_PAGE = "refreshHippyPage";
  public static final String JS_PLUGIN_ACTION_RELOAD_HOME_PAGE = "reloadhomepage";
  public static final String JS_PLUGIN_ACTION_REPORT_READ_MESSAGE = "reportReadMessage";
  public static final String JS_PLUGIN_ACTION_SET_LABEL = "setLabel";
  public static final String JS_PLUGIN_ACTION_SET_TITLE_BAR_STYLE = "setTitleBarStyle";
  public static final String JS_PLUGIN_ACTION_SHARE_TO_PUBLISH = "shareToPublish";
  public static final String JS_PLUGIN_ACTION_UPDATE_TAG_FOLLOW_STATE = "updateTagFollowState";
  public static final String JS_PLUGIN_ACTION_UPDATE_USER_FOLLOW_STATE = "updateUserFollowState";
  public static final String JS_PLUGIN_NAMESPACE = "qcircle";
  /**
   * A Bundle holds one value per key, so short generic keys such as data, type and uin overwrite
   * each other if two writers share one Bundle; the key_bundle_ forms carry a longer prefix.
   */
  public static final String KEY_BUNDLE_BALANCE = "balance";
  public static final String KEY_BUNDLE_BLACK_STATE = "blackstate";
  public static final String KEY_BUNDLE_COMMON_INIT_BEAN = "key_bundle_common_init_bean";
  public static final String KEY_BUNDLE_CREATE_TIME = "createTime";
  public static final String KEY_BUNDLE_DATA = "data";
  public static final String KEY_BUNDLE_FEED_BYTES_ARRAY = "key_bundle_feed_bytes_array";
  public static final String KEY_BUNDLE_FOLLOW_STATE = "followstate";
  public static final String KEY_BUNDLE_METHOD = "method";
  public static final String KEY_BUNDLE_NICK = "nick";
  public static final String KEY_BUNDLE_OPEN_PAGE_TIME = "key_bundle_open_page_time";
  public static final String KEY_BUNDLE_PARAMS = "params";
  public static final String KEY_BUNDLE_STATUS = "status";
  public static final String KEY_BUNDLE_TAG_ID = "tagId";
  public static final String KEY_BUNDLE_TAG_NAME = "tagName";
  public static final String KEY_BUNDLE_TYPE = "type";
  public static final String KEY_BUNDLE_UIN = "uin";
  public static final String KEY_ISDOUBLY = "isDoubly";
  public static final String KEY_PAGE_TYPE = "pageType";
  public static final String KEY_QCIRCLE_AT_UIN = "atuin";
  /**
   * Unlike its lowercase siblings, this key's value is its own uppercase constant name.
   */
  public static final String KEY_QCIRCLE_BASE_VIEW_DOWNLOAD_URL = "KEY_QCIRCLE_BASE_VIEW_DOWNLOAD_URL";
  public static final String KEY_QCIRCLE_ENTRANCE_TYPE = "key_qcircle_entrance_type";
  public static final String KEY_QCIRCLE_FROM_TYPE = "fromType";
  public static final String KEY_QCIRCLE_IS_TAKE_PHOTO = "key_is_take_photo";
  public static final String KEY_QCIRCLE_PUBLISH_BUSI_INFO = "key_qcircle_publish_busi_info";
  public static final String KEY_QCIRCLE_PUBLISH_DEFAULT_TAG_NAME = "key_qcircle_publish_default_tag_name";
  public static final String KEY_QCIRCLE_PUBLISH_DEFAULT_TAG_RANK = "key_qcircle_publish_default_tag_rank";
  public static final String KEY_QCIRCLE_PUBLISH_FINISH_JUMP_TO_MAINPAGE = "key_qcircle_publish_finish_jump_to_mainpage";
  public static final String KEY_QCIRCLE_REOPEN_CAREMA = "key_qcircle_reopen_carema";
  /**
   * The constant name is spelled QCRICLE, but its value uses the same
   * key_qcircle_publish_default_tag_ prefix as the tag name and rank keys above.
   */
  public static final String KEY_QCRICLE_PUBLISH_DEFAULT_TAG_ID = "key_qcircle_publish_default_tag_id";
  /**
   * The stored string ends in _count even though the constant name does not, so anything reading
   * this setting by its raw string must use the _count form.
   */
  public static final String KEY_SP_CONTENT_DETAIL_IS_SHOW_GUIDE = "key_sp_content_detail_is_show_guide_count";
  public static final String KEY_SP_CONTENT_DETAIL_IS_SHOW_PUSH_SPIN = "key_sp_content_detail_is_show_push_spin";
  public static final String KEY_SP_FEED_DETAIL_PAGE_FROM_OUTSIDE = "key_sp_feed_detail_page_from_outside";
  public static final String KEY_SP_FOLDER_MESSAGE_NOTICE_BUBBLE_LAST_EXPOSE_NUM = "folder_message_notice_bubble_last_expose_num";
  public static final String KEY_SP_FOLLOW_TAB_FEED_LIST_LAST_PRE_RSP_TIMESTAMP = "follow_tab_feed_list_last_pre_rsp_timestamp";
  public static final String KEY_SP_FOLLOW_TAB_FEED_LIST_LAST_RSP_TIMESTAMP = "follow_tab_feed_list_last_rsp_timestamp";
  public static final String KEY_SP_FOLLOW_TAB_UPDATE_NOTIFICATION_SHOW_INTERVALL = "follow_tab_update_notification_show_interval";
  public static final String KEY_SP_HAS_DETECT_HEVC = "key_sp_is_detect_hevc";
  public static final String KEY_SP_IS_SUPPORT_HEVC = "key_sp_is_support_hevc";
  public static final String KEY_SP_LAST_OUTER_ENTRANCE_RED_POINT_CLEAR_RSP_TIMESTAMP = "last_outer_entrance_red_point_clear_rsp_timestamp";
  public static final String KEY_SP_LAST_READED_NUM_RED_POINT_TIMESTAMP = "last_readed_num_red_point_timestamp";
  public static final String KEY_SP_LAST_READED_OUTER_ENTRANCE_RED_POINT_TIMESTAMP = "last_readed_outer_entrance_red_point_timestamp";
  public static final String KEY_SP_LAST_READED_SMALL_RED_POINT_TIMESTAMP = "last_readed_small_red_point_timestamp";
  public static final String KEY_SP_NEED_SHOW_CONSUME_TOAST = "key_sp_need_show_consume_toast";
  public static final String KEY_SP_NOTICE_FEED_LIST_LAST_RSP_TIMESTAMP = "notice_feed_list_last_rsp_timestamp";
  public static final String KEY_SP_PERSONAL_PAGE_FROM_OUTSIDE = "key_sp_personal_page_from_outside";
  public static final String KEY_SP_POLYMERIZATION_PAGE_FROM_OUTSIDE = "key_sp_polymerization_page_from_outside";
  public static final String KEY_SP_PROFILE_PAGE_HAS_SHOW_INVITE_GUIDE = "key_sp_profile_page_has_show_invite_guide";
  public static final String MESSAGE_TAG = "QCircleMessage_";
  public static final int NATIVE_DITTO_REOMMEND_LINE = -1;
  public static final String PRAISE_TAG = "QCirclePraise_";
  public static final String QCIRCLE_DOWNLOAD_STRATEGY = "QCircleStrategy";
  /**
   * Held as the String "92", not a number, so comparing it with an int id needs a conversion
   * first.
   */
  public static final String QQ_CIRCLE_FEEDCLOUD_APPID = "92";
  public static final String RECOMMEND_TAG = "QCircleRecommend_";
  public static final String RESOURCE_URL_BLUE_BTN_LONG = "https://sola.gtimg.cn/aoi/sola/20200521150115_CtdauWWajO.png";
  public static final String RESOURCE_URL_BLUE_BTN_SHORT = "https://sola.gtimg.cn/aoi/sola/20200521150119_JOulnpuOp7.png";
  public static final String RESOURCE_URL_GRAY_BTN_LONG = "https://sola.gtimg.cn/aoi/sola/20200521150120_joyPnUbZaL.png";
  public static final String RESOURCE_URL_GRAY_BTN_SHORT = "https://sola.gtimg.cn/aoi/sola/20200521150120_9HDR4Bqge6.png";
  public static final String RESOURCE_URL_WHITE_NORMAL_BTN = "https://sola.gtimg.cn/aoi/sola/20200520201048_Py4pu4l8mN.png";
  /**
   * The values 1 for expose and 2 for click are repeated by the RESERVSE_ pair further down.
   */
  public static final int SUB_ACTION_TYPE_SYNC_QZONE_CLICK = 2;
  public static final int SUB_ACTION_TYPE_SYNC_QZONE_EXPOSE = 1;
  /**
   * The codes are not ordered the way the names read: 3M_H265 is 17 while 3M_H264 is 18, and
   * 1M_H265 is 16. Match them by equality, not by range.
   */
  public static final int VIDEO_LEVEL_TYPE_1M_H264 = 10;
  public static final int VIDEO_LEVEL_TYPE_1M_H265 = 16;
  public static final int VIDEO_LEVEL_TYPE_3M_H264 = 18;
  public static final int VIDEO_LEVEL_TYPE_3M_H265 = 17;
  public static final int VIDEO_LEVEL_TYPE_CURRENT = 8;
  public static final int VIDEO_LEVEL_TYPE_F0 = 9;
  /**
   * Non-final, so reading it triggers class initialization, and any assignment changes the limit
   * for every reader in the process; it starts at 3.
   */
  public static int MAX_FETCH_FAKE_FEED_RETRY_COUNT = 3;
  /**
   * Starts at 300 and, like the retry count, can be reassigned at run time.
   */
  public static int DOUBLE_CLICK_TIMEOUT = 300;
  /**
   * ViewConfiguration.getLongPressTimeout returns milliseconds. It is read only once, at class
   * initialization, so later platform changes are not reflected unless a caller reassigns this
   * field.
   */
  public static int LONG_CLICK_TIMEOUT = ViewConfiguration.getLongPressTimeout();
  /**
   * Assigned in the static block as an empty map, and nothing in this class adds entries. HashMap
   * is not synchronized, so callers that write from several threads must lock it themselves.
   */
  public static final HashMap<String, String> VS_CONFIG_KEY_MAP;
  public static final String APP_ROOT;
  /**
   * Static initializers run in source order, so these private roots are already set when the
   * static block reads them.
   */
  private static final String APP_CACHE_PRIVATE_ROOT_PATH = VFSAssistantUtils.getSDKPrivatePath("cache/");
  private static final String APP_FILE_PRIVATE_ROOT_PATH = VFSAssistantUtils.getSDKPrivatePath("file/");
  /**
   * Both maps exist from declaration onward, so they are non-null when the static block fills
   * them. Each ends up with exactly the three ANIMATION_KEY_ entries.
   */
  public static final HashMap<String, String> ANIMATION_DRAWABLE_DOWNLOAD_SAVE_PATH = new HashMap();
  public static final HashMap<String, String> ANIMATION_DRAWABLE_DOWNLOAD_URL_MAP = new HashMap();
  public static final String QCIRCLE_CACHE_PRIVATE_ROOT_PATH;
  public static final String QCIRCLE_DOWNLOAD_ANIMATION_PATH;
  public static final String QCIRCLE_DOWNLOAD_BASE_PATH;
  public static final String QCIRCLE_DOWNLOAD_BASE_PICS_PATH;
  public static final String QCIRCLE_DOWNLOAD_ROOT_PATH;
  public static final String QCIRCLE_DOWNLOAD_VIDEO_CACHE_PATH;
  public static final String QCIRCLE_FILE_PRIVATE_ROOT_PATH;
  public static final String QCIRCLE_INNER_ROOT_PATH;
  /**
   * This must stay declared above the static block: the block reads it by simple name, which the
   * compiler rejects as an illegal forward reference if the declaration comes later.
   */
  private static final String QCIRCLE_PRIVATE_ROOT_PATH = VFSAssistantUtils.getSDKPrivatePath("qcircle/");
  /**
   * The two request codes differ (256 and 257), so a result handler can tell the publish flow from
   * the at flow by the code alone.
   */
  public static final int REQUEST_CODE_AT_REQUEST_CODE = 257;
  public static final int REQUEST_CODE_FROM_QCIRCLE_PUBLISH = 256;
  public static final int RESERVSE_SYNC_QZONE_CLICK = 2;
  public static final int RESERVSE_SYNC_QZONE_EXPOSE = 1;
  /**
   * Computed once, at class initialization, from 80.0F through ImmersiveUtils.a, and never
   * recomputed afterwards.
   */
  public static final int CONTENT_DETAIL_BOTTOM = ImmersiveUtils.a(80.0F);
  /**
   * A process-wide flag that starts false each time the class is loaded; nothing in this class
   * sets it, so readers depend on other code to update it.
   */
  public static boolean sHasShowGuideView = false;
  
  static
  {
    // Only created here; it stays empty unless other code fills it.
    VS_CONFIG_KEY_MAP = new HashMap();
    // If getApplication returned null here, the getFilesDir call would throw, class initialization
    // would fail with ExceptionInInitializerError, and every later use of this class would throw
    // NoClassDefFoundError.
    APP_ROOT = BaseApplicationImpl.getApplication().getFilesDir().getPath();
    // the files dir path has no trailing separator
    QCIRCLE_INNER_ROOT_PATH = APP_ROOT + File.separator + "qcircle/";
    // Each path below reads one assigned before it. With P as the value of
    // QCIRCLE_PRIVATE_ROOT_PATH, this gives P + "file/", then the download root P +
    // "file/download/", and the base folder P + "file/download/base/".
    QCIRCLE_FILE_PRIVATE_ROOT_PATH = QCIRCLE_PRIVATE_ROOT_PATH + "file/";
    QCIRCLE_CACHE_PRIVATE_ROOT_PATH = QCIRCLE_PRIVATE_ROOT_PATH + "cache/";
    QCIRCLE_DOWNLOAD_ROOT_PATH = QCIRCLE_FILE_PRIVATE_ROOT_PATH + "download/";
    QCIRCLE_DOWNLOAD_BASE_PATH = QCIRCLE_DOWNLOAD_ROOT_PATH + "base/";
    // Built from the shared cache root, not from the qcircle root, so clearing the qcircle folders
    // leaves this video cache in place.
    QCIRCLE_DOWNLOAD_VIDEO_CACHE_PATH = APP_CACHE_PRIVATE_ROOT_PATH + "qqcircle_video/";
    QCIRCLE_DOWNLOAD_ANIMATION_PATH = QCIRCLE_FILE_PRIVATE_ROOT_PATH + "animation/";
    // Continuing the example, this resolves to P + "file/download/base/qcircle_download_pics/",
    // one level below the base folder.
    QCIRCLE_DOWNLOAD_BASE_PICS_PATH = QCIRCLE_DOWNLOAD_BASE_PATH + "qcircle_download_pics/";
    // A raw local alias that first points at the URL map and is then reused for the save-path map,
    // so the puts after the reassignment go to the second map.
    HashMap map = ANIMATION_DRAWABLE_DOWNLOAD_URL_MAP;
    map.put(ANIMATION_KEY_RECOMMEND_ROCKEY_FIRST, DOWNLOAD_URL_ANIMATION_DRAWABLE_RECOMMEND_ROCKEY_FIRST);
    map.put(ANIMATION_KEY_RECOMMEND_ROCKEY_SECOND, DOWNLOAD_URL_ANIMATION_DRAWABLE_RECOMMEND_ROCKEY_SECOND);
    map.put(ANIMATION_KEY_RECOMMEND_ROCKEY_THIRD, DOWNLOAD_URL_ANIMATION_DRAWABLE_RECOMMEND_ROCKEY_THIRD);
    map = ANIMATION_DRAWABLE_DOWNLOAD_SAVE_PATH;
    // File.separator is "/" on Android, so the first entry becomes P + "file/animation/rockey1/",
    // one folder per animation key under the animation folder.
    map.put(ANIMATION_KEY_RECOMMEND_ROCKEY_FIRST, QCIRCLE_DOWNLOAD_ANIMATION_PATH + ANIMATION_KEY_RECOMMEND_ROCKEY_FIRST + File.separator);
    map.put(ANIMATION_KEY_RECOMMEND_ROCKEY_SECOND, QCIRCLE_DOWNLOAD_ANIMATION_PATH + ANIMATION_KEY_RECOMMEND_ROCKEY_SECOND + File.separator);
    map.put(ANIMATION_KEY_RECOMMEND_ROCKEY_THIRD, QCIRCLE_DOWNLOAD_ANIMATION_PATH + ANIMATION_KEY_RECOMMEND_ROCKEY_THIRD + File.separator);
  }
  
  /**
   * An instance carries no state; all values are reached through the class.
   */
  public QCircleConstants() {}
}
