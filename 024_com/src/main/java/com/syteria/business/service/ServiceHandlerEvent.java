/*
 * Defines the Handler message codes that services post back to their callers. Each code is
 * MSG_BASE plus a fixed offset.
 */
package com.syteria.business.service;

public class ServiceHandlerEvent
{
  /**
   * Every code is 999900 plus its offset, so MSG_GET_SPACE_RIGHT is 999952 and MSG_DEL_PHOTO, the
   * highest, is 999976. QzoneMainPageService writes 999952 and 999953 as literals, so changing
   * those offsets here would not change what it sends.
   */
  private static final int MSG_BASE = 999900;
  /**
   * Offset 0 makes this code equal to MSG_BASE itself.
   */
  public static final int MSG_DETAIL_GET_DATA_COMPLETE = MSG_BASE;
  public static final int MSG_FEED_REFRESH_FINISH = MSG_BASE + 2;
  public static final int MSG_FEED_GETMORE_FINISH = MSG_BASE + 3;
  /**
   * Offsets are grouped by feature, not declared in numeric order. All offsets below are distinct,
   * and a Handler tells messages apart only by this value, so a new code must use a free offset
   * such as 1, 11 or 15.
   */
  public static final int MSG_FEED_GETMORE_BACKGROUND_FINISH = MSG_BASE + 75;

  public static final int MSG_WRITE_PUBLISH_FINISH = MSG_BASE + 4;
  public static final int MSG_WRITE_COMMENT_FINISH = MSG_BASE + 5;
  public static final int MSG_WRITE_LIKE_FINISH = MSG_BASE + 6;
  public static final int MSG_WRITE_REPLAY_FINISH = MSG_BASE + 7;
  public static final int MSG_FORWARD_FINISH = MSG_BASE + 8;
  public static final int MSG_DELETE_FINISH = MSG_BASE + 9;

  /**
   * Offsets 33, 73 and 70 all belong to the publish queue even though they are not adjacent
   * numbers.
   */
  public static final int MSG_PUBLISH_QUEUE_REFRESH = MSG_BASE + 33;
  public static final int MSG_PUBLISH_QUEUE_REFRESH_PROGRESS = MSG_BASE + 73;
  public static final int MSG_PUBLISH_QUEUE_TASK_STATUS_REFRESH = MSG_BASE + 70;

  public static final int MSG_GET_GEO_INFO_FINISH = MSG_BASE + 10;
  public static final int MSG_GET_POI_LIST_FINISH = MSG_BASE + 12;

  public static final int MSG_UNREAD_COUNT_FINISH = MSG_BASE + 13;

  public static final int MSG_REFRESH_APPLIST_FINISH = MSG_BASE + 14;
  public static final int MSG_GET_MORE_APPLIST_FINISH = MSG_BASE + 16;

  public static final int MSG_GET_SPECIAL_LIST_FINISH = MSG_BASE + 19;
  public static final int MSG_SET_SEPCIAL_FINISH = MSG_BASE + 21;
  public static final int MSG_GET_FRIEND_BIRTHDAY_INFO_FINISH = MSG_BASE + 22;
  public static final int MSG_GET_USER_INFO_FINISH = MSG_BASE + 24;
  public static final int MSG_GET_MORE_COMMENT_SUCCESS = MSG_BASE + 27;
  public static final int MSG_MORE_PHOTO_FINISH = MSG_BASE + 26;
  public static final int MSG_GET_VISITOR_FINISH = MSG_BASE + 31;

  public static final int MSG_ADD_FRIEND_FINISH = MSG_BASE + 39;
  public static final int MSG_GET_FRIEND_REQ_FINISH = MSG_BASE + 34;
  public static final int MSG_AGREE_FRIEND_REQ_FINISH = MSG_BASE + 35;
  public static final int MSG_REFUSE_FRIEND_REQ_FINISH = MSG_BASE + 36;
  public static final int MSG_DEL_FRIEND_REQ_FINISH = MSG_BASE + 37;
  public static final int MSG_QUERY_ADD_FRIEND_TYPE_FINISH = MSG_BASE + 38;
  public static final int MSG_DEL_VISITOR_FINISH = MSG_BASE + 50;

  public static final int MSG_VERIFY_RIGHT_FINISH = MSG_BASE + 40;

  public static final int MSG_CREATE_ALBUM_FINISH = MSG_BASE + 42;
  public static final int MSG_EDIT_ALBUM_FINISH = MSG_BASE + 44;

  public static final int MSG_INVITE_OPENUP_FINISH = MSG_BASE + 46;
  public static final int MSG_BANNER_GETINFO_FINISH = MSG_BASE + 47;
  public static final int MSG_BANNER_CHANGIMG = MSG_BASE + 48;

  public static final int MSG_QUERY_ALBUM_FINISH = MSG_BASE + 69;

  public static final int MSG_GET_CONTENT_CACHE_FINISH = MSG_BASE + 72;
  public static final int MSG_QUERY_ALBUM_SVR_FINISH = MSG_BASE + 71;

  public static final int MSG_ADAPT_VIDEO_FINISH = MSG_BASE + 74;

  public static final int MSG_DEL_PHOTO = MSG_BASE + 76;

  /**
   * Offsets 52 to 54 are the codes used for friend-list and space-right replies.
   * QzoneMainPageService posts 999953 and 999952 as literals, so these offsets must stay in step
   * with those numbers.
   */
  public static final int MSG_GET_FRIEND_LIST_FROM_CACHE_FINISH = MSG_BASE + 54;
  public static final int MSG_GET_FRIEND_LIST_REQ_FINISH = MSG_BASE + 53;
  public static final int MSG_GET_SPACE_RIGHT = MSG_BASE + 52;

  public static final int MSG_CHECK_FOR_UPDATE = MSG_BASE + 55;
  public static final int MSG_CHECK_AVATAR_UPDATE = MSG_BASE + 56;

  public static final int MSG_CHECK_PAID_FINISH = MSG_BASE + 58;
  public static final int MSG_CHECK_PUBLISHBOX_UPDATE = MSG_BASE + 57;

  public static final int MSG_REFRESH_PHOTO_FINISH = MSG_BASE + 61;
  public static final int MSG_VIEW_PHOTO_FINISH = MSG_BASE + 62;

  public static final int MSG_VIEW_PHOTO_ERROR = MSG_BASE + 63;
  public static final int MSG_VERIFY_PASSWORD = MSG_BASE + 64;
  public static final int MSG_SEND_MOBILE_SHAKE_COMPLETE = MSG_BASE + 65;
  public static final int MSG_GET_BIRTHINFO_FINISH = MSG_BASE + 67;
  public static final int MSG_GET_BANNERINFO_FINISH = MSG_BASE + 66;
  public static final int MSG_SET_SPACE_RIGHT = MSG_BASE + 68;
  /**
   * Offset 29 sits numerically between MSG_GET_MORE_COMMENT_SUCCESS (27) and
   * MSG_GET_VISITOR_FINISH (31), but is declared last.
   */
  public static final int MSG_ANSWER_QUESTION_FINISH = MSG_BASE + 29;
}
