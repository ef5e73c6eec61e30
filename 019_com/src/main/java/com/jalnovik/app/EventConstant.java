/*
 * Defines event identifiers as constants grouped in nested static classes, with no methods and no
 * state beyond static fields. Most groups pair a String source name with int "what" codes. The
 * same small numbers recur across groups (1 means something different in almost every one), so a
 * code only identifies an event together with its source name. A listener should compare the
 * source name first and switch on the code second. Most fields are compile-time constants, which
 * javac copies into the classes that use them, so a changed value reaches those callers only once
 * they are recompiled.
 */
package com.jalnovik.app;

import com.tencent.component.annotation.Public;

/**
 * Serves only as a namespace. The nesting is what keeps equal numbers apart:
 * UserService.EVENT_USER_INFO_CHANGED and Banner.WHAT_BANNER_DATA_RECEIVED are both 1 and differ
 * only by the group they belong to.
 */
public class EventConstant
{
  public static class UserService
  {
    public static final String EVENT_SOURCE_NAME = "QZoneUserService";
    /**
     * The EVENT_ and WHAT_ prefixes here share one number space: 1 and 2 go to the EVENT_ pair and
     * 4 and 3 to the WHAT_ pair. A single switch on the code can therefore hold case labels for
     * all four without a duplicate.
     */
    public static final int EVENT_USER_INFO_CHANGED = 1;
    public static final int EVENT_USER_VIP_INFO_CHANGED = 2;
    public static final int WHAT_INIT_USERS = 4;
    public static final int WHAT_UPDATE_USER = 3;
  }

  public static class Banner
  {
    public static final String EVENT_SOURCE_NAME = "banner";
    public static final int WHAT_ADDED_BANNER_DATA_RECEIVED = 2;
    public static final int WHAT_BANNER_DATA_RECEIVED = 1;
  }

  public static class Login
  {

    @Public
    public static final String EVENT_SOURCE_NAME = "login";
    /**
     * The six login codes take each value from 1 to 6 exactly once, so the next unused value in
     * this group is 7.
     */
    public static final int WHAT_AUTO_LOGIN_FAILED_BY_NETWORK = 5;
    public static final int WHAT_BEFORE_LOGOUT = 3;

    @Public
    public static final int WHAT_EXIT_APP = 6;
    public static final int WHAT_LOGIN_SUCCESS = 2;

    @Public
    public static final int WHAT_LOGOUT_FINISH = 4;
    public static final int WHAT_START_LOGIN = 1;
  }

  public static class Facade
  {
    public static final String EVENT_SOURCE_NAME = "facade";
    /**
     * These three names are distinct strings, so events raised under the plain, download and
     * static download names can be told apart by source alone. A string comparison must use each
     * name exactly as spelled here.
     */
    public static final String EVENT_SOURCE_NAME_DOWNLOAD = "facade_downlaod";
    public static final String EVENT_SOURCE_NAME_STATIC_DOWNLOAD = "static_facade_download";
    public static final int WHAT_SET_FACADE_RESULT = 1;
    public static final int WHAT_USED_FACADE_RESULT = 2;
  }

  public static final class Seal
  {
    public static final String EVENT_SOURCE_NAME = "seal";
    public static final int WHAT_SEAL_INFO_LOADED = 1;
    public static final int WHAT_SEAL_POSTING = 2;
  }

  public static final class Album
  {
    public static final String EVENT_SOURCE_NAME = "album";
    public static final int WHAT_PHOTO_DATA_CHANGE = 1;
    public static final int WHAT_PHOTO_DATA_FORCE_DELETE = 3;
    public static final int WHAT_PHOTO_DATA_FORCE_REFREASH = 2;
  }

  public static class AccessPermission
  {
    public static final String EVENT_SOURCE_NAME = "access_permission";
    public static final int WHAT_EXCLUDE_CHANGED = 2;
    public static final int WHAT_RIGHTVAL_CHANGED = 1;
    public static final int WHAT_VISITOR_RIGHT_TYPE_CHANGED = 3;
  }

  public static class ReadCenter
  {
    public static final String EVENT_SOURCE_NAME = "readcenter";
    public static final int WHAT_SUBSCRIBED_CHANGED = 1;
  }

  public static class Update
  {
    /**
     * Only a source name is declared here. This group has no codes of its own.
     */
    public static final String EVENT_SOURCE_NAME_DOWNLOAD = "update_download";
  }

  public static class Widget
  {
    public static final String EVENT_SOURCE_NAME = "widget";
    public static final int WHAT_SET_WIDGET = 1;
  }

  public static class ActivityWidget
  {
    public static final String EVENT_SOURCE_NAME = "activity_widget";
    public static final int WHAT_ACTIVITY_WIDGET_CHANGED = 1;
  }

  public static class VipPage
  {
    /**
     * Like Update, this group declares a source name and no codes.
     */
    public static final String EVENT_SOURCE_NAME = "vippage";
  }

  public static class AvatarWidget
  {
    public static final String EVENT_SOURCE_NAME = "avatar_widget";
    /**
     * Follows the same three-name pattern as Facade, with its own distinct strings, so avatar
     * widget events never match facade names.
     */
    public static final String EVENT_SOURCE_NAME_DOWNLOAD = "avatar_widget_downlaod";
    public static final String EVENT_SOURCE_NAME_STATIC_DOWNLOAD = "static_avatar_widget_download";
    public static final int WHAT_AVATAR_WIDGET_CHANGED = 1;
  }

  public static class Theme
  {
    public static final String EVENT_SOURCE_NAME = "theme";
    public static final int WHAT_SET_THEME = 1;
  }

  public static class QusicSettings
  {
    /**
     * Computed at class initialisation rather than written as a literal, so it is not a
     * compile-time constant and cannot serve as a switch case label. Its value follows the class's
     * binary name, here com.jalnovik.app.EventConstant$QusicSettings. Renaming or moving the class
     * therefore changes the source name as well.
     */
    public static final String EVENT_SOURCE_NAME = QusicSettings.class.getName();
    public static final int EVENT_ON_QUSIC_RANDOM_CHANGED = 1;
  }

  public static class CUSTOM_SWITCH
  {
    public static final String EVENT_SOURCE_NAME = "custom_switcher";
    public static final int WHAT_SWITCHER_CHANGED = 1;
  }

  public static class AutherQZone
  {
    public static final String EVENT_SOURCE_NAME = "AutherQZone";
    public static final int WHAT_AUTHER_LIST_CHANGE = 1;
  }

  public static class Cover
  {
    public static final String EVENT_SOURCE_NAME = "cover";
    /**
     * Distinct from the plain name above and from each other, in the same way as the Facade names.
     */
    public static final String EVENT_SOURCE_NAME_DOWNLOAD = "cover_downlaod";
    public static final String EVENT_SOURCE_NAME_STATIC_DOWNLOAD = "static_cover_download";
    /**
     * The seventeen cover codes use every value from 1 to 17 exactly once, in no declaration
     * order. The next unused value is 18, and a new code must be checked against the whole list,
     * not just the last line.
     */
    public static final int WHAT_COVER_CHANGED = 1;
    public static final int WHAT_COVER_CHANGED_TO_FAMOUS_SPACE = 17;
    public static final int WHAT_COVER_FIRECRACKER_CHANGED = 15;
    public static final int WHAT_COVER_FLOAT_ITEM_CHANGE = 16;
    public static final int WHAT_COVER_IS_SET = 11;
    public static final int WHAT_COVER_LIST_CHANGED = 2;
    public static final int WHAT_COVER_NOT_DOWNLOAD = 8;
    public static final int WHAT_COVER_NOT_MEMORY = 5;
    public static final int WHAT_COVER_NOT_SET = 7;
    public static final int WHAT_COVER_NOT_SMOOTH = 4;
    public static final int WHAT_COVER_NOT_SUPPORT = 6;
    public static final int WHAT_COVER_QZONE_SHOW_CHANGED = 14;
    public static final int WHAT_COVER_RESTART = 12;
    public static final int WHAT_COVER_SET_WIDGET = 13;
    public static final int WHAT_COVER_TEMP_CLOSE = 10;
    public static final int WHAT_COVER_TIPS_CLOSE = 9;
    public static final int WHAT_COVER_WIDGET_CHANGED = 3;
  }

  public static class MoodContent
  {
    public static final String EVENT_SOURCE_NAME = "QzoneMoodContentService";
    public static final int WHAT_MOOD_CONTENT_CHANGED = 1;
  }

  public static class Resources
  {
    /**
     * This group declares no source name. Its codes occupy 20 to 25, clear of the 1 to 4 used by
     * the image download groups below, so a value from here never equals one of theirs. STARTED is
     * 25 although it is declared among the lower values.
     */
    public static final int WHAT_RESOURCES_DOWNLOAD_CANCELED = 23;
    public static final int WHAT_RESOURCES_DOWNLOAD_FAILED = 22;
    public static final int WHAT_RESOURCES_DOWNLOAD_PROGRESS_CHANGED = 20;
    public static final int WHAT_RESOURCES_DOWNLOAD_STARTED = 25;
    public static final int WHAT_RESOURCES_DOWNLOAD_SUCCEEDED = 21;
    public static final int WHAT_RESOURCE_FILE_MANAGER_UPDATE = 24;
  }

  public static class StaticAvatarWidgetImage
  {
    /**
     * Uses the same four values as StaticCoverImage, StaticFacadeImage and Paster: progress 1,
     * succeeded 2, failed 3, canceled 4. The code alone therefore cannot tell these groups apart.
     */
    public static final int WHAT_IMAGE_DOWNLOAD_CANCELED = 4;
    public static final int WHAT_IMAGE_DOWNLOAD_FAILED = 3;
    public static final int WHAT_IMAGE_DOWNLOAD_SUCCEEDED = 2;
    public static final int WHAT_IMAGE_PROGRESS_CHANGED = 1;
  }

  public static class StaticCoverImage
  {
    public static final int WHAT_IMAGE_DOWNLOAD_CANCELED = 4;
    public static final int WHAT_IMAGE_DOWNLOAD_FAILED = 3;
    public static final int WHAT_IMAGE_DOWNLOAD_SUCCEEDED = 2;
    public static final int WHAT_IMAGE_PROGRESS_CHANGED = 1;
  }

  public static class StaticFacadeImage
  {
    public static final int WHAT_IMAGE_DOWNLOAD_CANCELED = 4;
    public static final int WHAT_IMAGE_DOWNLOAD_FAILED = 3;
    public static final int WHAT_IMAGE_DOWNLOAD_SUCCEEDED = 2;
    public static final int WHAT_IMAGE_PROGRESS_CHANGED = 1;
  }

  public static class CommService
  {
    /**
     * The 21 codes in this group are unique but scattered between 1 and 36, with gaps such as 4 to
     * 6, 8, 9, 19 and 22 to 30. A free value cannot be inferred from the range, so every existing
     * code must be compared. The source name sits among the int fields but is the only String.
     */
    public static final int EVENT_CLOSE_PLUS_UNION = 16;
    public static final int EVENT_DISABLE_DISPLAY_PHOTO_GUIDE_BANNER = 20;
    public static final int EVENT_DISCOVERY_ENTRY_UPDATE = 32;
    public static final int EVENT_DISCOVERY_OPERATE_UPDATE = 33;
    public static final int EVENT_DISCOVERY_RED_POINT_CLEAR = 34;
    public static final int EVENT_DISCOVERY_UNREAD_COUNT_UPDATE = 31;
    public static final int EVENT_DRAWER_ENTRY_UPDATE = 14;
    public static final int EVENT_DRAWER_OPERATE_UPDATE = 18;
    public static final int EVENT_DRAWER_UNREAD_COUNT_UPDATE = 13;
    public static final int EVENT_ENABLE_DISPLAY_PHOTO_GUIDE_BANNER = 21;
    public static final int EVENT_GET_VISITOR_NOTIFY_LIST_FINISH = 17;
    public static final int EVENT_MAIN_PAGE_TAB_CLICKED = 36;
    public static final int EVENT_ON_TRIM_MEMORY = 35;
    public static final int EVENT_ON_USER_BANED = 2;
    public static final int EVENT_OPEN_PLUS_UNION = 15;
    public static final String EVENT_SOURCE_NAME = "QZoneCommService";
    public static final int EVENT_UNREAD_COUNT_PUSH_UPDATE = 3;
    /**
     * Has the same value, 1, as UnreadCount.WHAT_UNREAD_COUNT_UPDATE. Only the source name,
     * QZoneCommService versus unreadCount, separates the two events.
     */
    public static final int EVENT_UNREAD_COUNT_UPDATE = 1;
    public static final int EVENT_UNREAD_COUNT_UPDATE_ERROR = 10;
    public static final int EVENT_UPDATE_YELLOW_DIAMOND = 11;
    public static final int EVENT_UPDATE_YELLOW_DIAMOND_ERROR = 12;
    public static final int EVNET_SCROLL_LISTVIEW = 7;
  }

  public static class Personalize
  {
    public static final int EVENT_PERSONAL_CLEAN_FLOAT = 1;
    public static final String EVENT_SOURCE_NAME = "Personalize";
  }

  public static class Config
  {
    public static final int EVENT_QZONE_CONFIG_CHANGE = 1;
    public static final String EVENT_SOURCE_NAME = "QzoneConfig";
  }

  public static class Feed
  {
    /**
     * No single EVENT_SOURCE_NAME exists here. The codes below are shared by all of these source
     * names, so a listener must check which feed name an event carries before reading its code.
     */
    public static final String EVENT_SOURCE_NAME_ACTIVE_ALL = "allActiveFeed";
    public static final String EVENT_SOURCE_NAME_ACTIVE_CARE = "careActiveFeed";
    public static final String EVENT_SOURCE_NAME_ACTIVE_FAMOUS = "famousActiveFeed";
    public static final String EVENT_SOURCE_NAME_ACTIVE_FRIEND = "friendActiveFeed";
    public static final String EVENT_SOURCE_NAME_BLOG = "blogList";
    public static final String EVENT_SOURCE_NAME_CACHE_CLEANED = "cacheCleaned";
    public static final String EVENT_SOURCE_NAME_DOODLE_COMMENT = "doodleComment";
    public static final String EVENT_SOURCE_NAME_HOTSPOT_FEED = "hotspotFeed";
    public static final String EVENT_SOURCE_NAME_LBS_EVENT_FEED = "lbsEventFeed";
    public static final String EVENT_SOURCE_NAME_MESSAGE = "messageList";
    public static final String EVENT_SOURCE_NAME_MOOD = "moodList";
    public static final String EVENT_SOURCE_NAME_PARTICIPATE_FEED = "participateFeed";
    public static final String EVENT_SOURCE_NAME_PASSIVE = "passiveFeed";
    public static final String EVENT_SOURCE_NAME_PROFILE = "profileFeed";
    public static final String EVENT_SOURCE_NAME_READ_CENTER = "readCenterFeed";
    public static final String EVENT_SOURCE_NAME_READ_CENTER_RECOM = "readCenterRecomFeed";
    public static final String EVENT_SOURCE_NAME_SEARCH_UGC_FEED = "searchUGCFeed";
    public static final String EVENT_SOURCE_NAME_SKIN_PRE_FEED = "skinPreviewFeed";
    public static final String EVENT_SOURCE_NAME_TIH_FEED = "todayInHistoryFeed";
    public static final String EVENT_SOURCE_NAME_VIDEOCENTER_FEED = "videocenterfeed";
    public static final String EVENT_SOURCE_TAB_ACTIVITY_FOCUS_CHANGE = "tabActivityFocusChange";
    /**
     * Codes 1024 to 1026 sit far above the 1 to 12 block below, so the lower block can keep
     * growing without meeting them until it reaches 1024.
     */
    public static final int WHAT_CACHE_CLEANED = 1026;
    /**
     * The fake feed codes, together with FEED_CHANGE at 1 and RELATION_COUNT_UPDATE at 11, fill
     * every value from 1 to 12 once.
     */
    public static final int WHAT_FAKE_FEED_ADD_DOODLE_COMMENT = 12;
    public static final int WHAT_FAKE_FEED_COMMENT = 10;
    public static final int WHAT_FAKE_FEED_FORWARD = 8;
    public static final int WHAT_FAKE_FEED_LEAVE_MESSAGE = 6;
    public static final int WHAT_FAKE_FEED_MINI_VIDEO = 9;
    public static final int WHAT_FAKE_FEED_POST_SEAL = 5;
    public static final int WHAT_FAKE_FEED_PUBLISH_BLOG = 4;
    public static final int WHAT_FAKE_FEED_PUBLISH_MOOD = 2;
    public static final int WHAT_FAKE_FEED_PUBLISH_SIGN = 3;
    public static final int WHAT_FAKE_FEED_UPLOAD_PHOTO = 7;
    public static final int WHAT_FEED_CHANGE = 1;
    public static final int WHAT_RELATION_COUNT_UPDATE = 11;
    public static final int WHAT_SERVICE_FIRST_INITIALED = 1024;
    public static final int WHAT_TAB_ACTIVITY_FOCUS_CHANGE = 1025;
  }

  public static class WriteOperation
  {
    public static final String EVENT_SOURCE_NAME = "writeOperation";
    /**
     * The 40 codes in this group use each value from 1 to 40 exactly once, so the next unused
     * value is 41. An action and its SUCCESS code are usually adjacent (PUBLISH_BLOG 11 and 12,
     * PUBLISH_SIGN 14 and 15), but FEED_COMMENTED is 3 while FEED_COMMENTED_SUCCESS is 8. A
     * handler must therefore not compute one from the other by adding 1.
     */
    public static final int WHAT_ADD_FACE = 34;
    public static final int WHAT_AN_UPLOAD_SUCCESS = 32;
    public static final int WHAT_COMMENT_PIC_LIKED = 23;
    public static final int WHAT_DELETE_COMMENT = 19;
    public static final int WHAT_DELETE_FACE = 35;
    public static final int WHAT_DELETE_REPLY = 20;
    public static final int WHAT_EDIT_BLOG = 28;
    public static final int WHAT_EDIT_BLOG_SUCCESS = 29;
    public static final int WHAT_FEED_COMMENTED = 3;
    public static final int WHAT_FEED_COMMENTED_SUCCESS = 8;
    public static final int WHAT_FEED_DELTED = 6;
    public static final int WHAT_FEED_FOLLOW = 31;
    public static final int WHAT_FEED_FORWARDED = 7;
    public static final int WHAT_FEED_LIKED = 5;
    public static final int WHAT_FEED_REPLIED = 4;
    public static final int WHAT_FEED_SHIELD = 33;
    public static final int WHAT_INSERT_MOODPIC = 36;
    public static final int WHAT_PASSIVE_FEED_COMMENTED = 13;
    public static final int WHAT_PASSIVE_FEED_REPLIED = 24;
    public static final int WHAT_PHOTO_DELTED = 21;
    public static final int WHAT_PHOTO_DELTED_SUCCESS = 22;
    public static final int WHAT_PIC_LIKED = 18;
    public static final int WHAT_POST_SEAL = 25;
    public static final int WHAT_POST_SEAL_SUCCESS = 26;
    public static final int WHAT_PUBLISH_BLOG = 11;
    public static final int WHAT_PUBLISH_BLOG_SUCCESS = 12;
    public static final int WHAT_PUBLISH_DYNAMIC_ALBUM = 39;
    public static final int WHAT_PUBLISH_DYNAMIC_ALBUM_SUCCESS = 40;
    public static final int WHAT_PUBLISH_MINI_VIDEO = 27;
    public static final int WHAT_PUBLISH_MOOD = 1;
    public static final int WHAT_PUBLISH_MOOD_SUCCESS = 2;
    public static final int WHAT_PUBLISH_SIGN = 14;
    public static final int WHAT_PUBLISH_SIGN_SUCCESS = 15;
    public static final int WHAT_QUEUE_TASK_REMOVED = 17;
    public static final int WHAT_REPORT_EXPOSURE = 30;
    public static final int WHAT_SEND_GIFT = 16;
    public static final int WHAT_UPLOAD_PIC = 9;
    public static final int WHAT_UPLOAD_PIC_SUCCESS = 10;
    public static final int WHAT_VIDEO_UPLOAD_FINISH = 38;
    public static final int WHAT_VIDEO_UPLOAD_START = 37;
  }

  public static class RedInfo
  {
    public static final int EVENT_RED_INFO_READED = 1;
    public static final String EVENT_SOURCE_NAME = "redInfo";
  }

  public static class NetWork
  {
    /**
     * Zero is a real code here, as INIT_SUCCESS, so a handler cannot use 0 to mean no event. The
     * values in use are 0, 1, 7 to 11, 14 and 16 to 19.
     */
    public static final int EVENT_CLOSE_2DCODE_FAILED = 10;
    public static final int EVENT_CLOSE_2DCODE_SUCCESS = 9;
    public static final int EVENT_CONNECT_STATE_CHANGE = 14;
    public static final int EVENT_NEED_RELOGIN = 11;
    public static final int EVENT_NETWORK_INIT_FAILED = 1;
    public static final int EVENT_NETWORK_INIT_SUCCESS = 0;
    public static final int EVENT_NETWORK_STOP = 16;
    public static final int EVENT_ON_HEARTBEAT = 18;
    public static final int EVENT_ON_REBORN = 17;
    public static final String EVENT_SOURCE_NAME = "NetworkEngine";
    public static final int EVENT_UIN_NO_PERMISSION = 19;
    /**
     * The two-dimensional code results here use 7 to 10, while QRCode uses 1 to 4 for comparable
     * names. The numbers are not interchangeable between the two groups.
     */
    public static final int EVENT_VERIFY_2DCODE_FAILED = 8;
    public static final int EVENT_VERIFY_2DCODE_SUCCESS = 7;
  }

  public static class LbsService
  {
    public static final int EVENT_LBS_WEATHER_UPDATE = 1;
    public static final String EVENT_SOURCE_NAME = "LbsService";
  }

  public static class QRCode
  {

    /**
     * Every member of this group carries the annotation, whereas Login annotates only its source
     * name and codes 4 and 6.
     */
    @Public
    public static final int EVENT_CLOSE_FAILED = 4;

    @Public
    public static final int EVENT_CLOSE_SUCCESS = 3;

    @Public
    public static final String EVENT_SOURCE_NAME = "QRCode";

    @Public
    public static final int EVENT_VERIFY_FAILED = 2;

    /**
     * VERIFY and CLOSE each take a success and a failure value: verify 1 and 2, close 3 and 4.
     */
    @Public
    public static final int EVENT_VERIFY_SUCCESS = 1;
  }

  public static class LocalAlbum
  {
    /**
     * This group also uses 0, as HAS_NEW_PHOTO, with the values running from 0 to 4. A
     * zero-initialised int field therefore already reads as that event.
     */
    public static final int EVENT_GEO_INFO_UPDATE = 2;
    public static final int EVENT_GEO_TIME_FINISH = 3;
    public static final int EVENT_HAS_NEW_PHOTO = 0;
    public static final int EVENT_HAS_NO_NEWPHOTO = 1;
    public static final int EVENT_PLUS_UNION_HAS_NEW_PHOTO = 4;
    public static final String EVENT_SOURCE_NAME = "LocalAlbum";
  }

  public static class UnreadCount
  {

    @Public
    public static final String EVENT_SOURCE_NAME = "unreadCount";

    /**
     * Equal to CommService.EVENT_UNREAD_COUNT_UPDATE, so the value alone does not say which group
     * raised the event.
     */
    @Public
    public static final int WHAT_UNREAD_COUNT_UPDATE = 1;
  }

  public static class EventExtraLibLoad
  {
    public static final String EVENT_SOURCE_NAME = "ExtraLibLoad";
    /**
     * Distinct from the ready codes 1 to 4, so a switch may carry case labels for all of them.
     */
    public static final int WHAT_EXTRALIBLOAD_NOT_READY = 5;
    public static final int WHAT_EXTRALIBLOAD_READY_FOR_CRASHREPORT = 2;
    public static final int WHAT_EXTRALIBLOAD_READY_FOR_LBS = 3;
    /**
     * Uses the value 4, apart from WHAT_EXTRALIBLOAD_NOT_READY, so a listener switching on what can
     * tell the two apart.
     */
    public static final int WHAT_EXTRALIBLOAD_READY_FOR_QQBROWS = 4;
    public static final int WHAT_EXTRALIBLOAD_READY_FOR_UPGRADE = 1;
  }

  public static class Paster
  {
    /**
     * Combines its own two source names with the same 1 to 4 image codes used by the static image
     * groups. The source name is the only thing that separates paster downloads from theirs.
     */
    public static final String EVENT_SOURCE_NAME = "paster";
    public static final String EVENT_SOURCE_NAME_DOWNLOAD = "paster_downlaod";
    public static final int WHAT_IMAGE_DOWNLOAD_CANCELED = 4;
    public static final int WHAT_IMAGE_DOWNLOAD_FAILED = 3;
    public static final int WHAT_IMAGE_DOWNLOAD_SUCCEEDED = 2;
    public static final int WHAT_IMAGE_PROGRESS_CHANGED = 1;
  }

  public static class VideoFloat
  {
    public static final String EVENT_SOURCE_NAME = "video_float";
    public static final int WHAT_VIDEO_FLOAT_REPORT_EVENT = 1;
  }

  public static class VipPayBack
  {
    /**
     * Not final, unlike the codes beside it. It is read at run time instead of being inlined into
     * callers, can be reassigned by any code that sees this class, and cannot be used as a switch
     * case label.
     */
    public static String EVENT_SOURCE_NAME = "VipPayBack";
    public static final int WHAT_H5_PAY_CALL_BACK = 2;
    public static final int WHAT_VIP_PAY_SUCCESS = 1;
  }

  public static class LiveVideoPersonalCard
  {
    /**
     * Also not final, with the same consequences as the VipPayBack name.
     */
    public static String EVENT_SOURCE_NAME = "live_video_personal_card";
    public static final int WHAT_DO_FOLLOW_FINISH = 1;
    public static final int WHAT_DO_FORBIDDEN_FINISH = 2;
  }

  public static class LiveVideoReward
  {
    /**
     * The eight codes here take the values 1 to 7 and 9, with 8 unused. The source name below is
     * again not final.
     */
    public static final int CLICK_BUBLE_VIEW_NICK = 3;
    public static String EVENT_SOURCE_NAME = "live_video_reward";
    public static final int LIVE_VIDEO_FINISH = 2;
    public static final int SEND_GIFT_BUBLE_VIEW_GONE = 6;
    public static final int SEND_GIFT_BUBLE_VIEW_VISIBLE = 5;
    public static final int SEND_GIFT_FALIED = 4;
    public static final int SEND_SUITTYPE_LIST_BUBBLE = 9;
    public static final int UPDATE_GIFT_BALANCE = 7;
    public static final int WHAT_GET_LIFT_LIST_FINISH = 1;
  }
}
