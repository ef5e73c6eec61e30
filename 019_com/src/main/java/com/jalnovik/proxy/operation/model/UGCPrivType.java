/*
 * Turns numeric visibility flags into display labels, icon resource ids and album-style visit
 * codes. The shuoshuo methods read the bit-valued UGCFLAG constants (1, 4, 16, 64), while the
 * album and feed methods read small codes from 1 to 8. convertVisitFlagFromShuoshuo bridges the
 * two schemes, so flag 16 becomes code 6 and flag 64 becomes code 3.
 */
package com.jalnovik.proxy.operation.model;

import com.oblarel.qzone.R;

public class UGCPrivType
{
  public static final int UGCFLAG_ALL_PUBLIC = 1;
  public static final int UGCFLAG_FRIENDCIRCLES = 512;
  public static final int UGCFLAG_ONLYSELF = 64;
  public static final int UGCFLAG_QQFRIEND = 4;
  public static final int UGCFLAG_WHITELIST = 16;

  /**
   * Flag 64 falls through the switch to the only-self label; any flag not listed, including 512,
   * gets the same label as flag 1.
   */
  public static String getPrivNameFromShuoShuo(int type)
  {
    switch (type)
    {
    default:
      return "所有人可见";
    case 1:
      return "所有人可见";
    case 4:
      return "QQ好友可见";
    case 16:
      return "部分好友可见";
    case 64:
    }
    return "仅自己可见";
  }

  /**
   * Flag 64 falls out of the switch to code 3; unlisted flags become 1.
   */
  public static byte convertVisitFlagFromShuoshuo(int type)
  {
    switch (type)
    {
    default:
      return 1;
    case 4:
      return 4;
    case 16:
      return 6;
    case 64:
    }
    return 3;
  }

  /**
   * Code 8 falls through to the blackfriends icon; unlisted codes return 0, meaning no icon.
   */
  public static int getIconDrawableFromFeed(int permissionFlag)
  {
    switch (permissionFlag)
    {
    default:
      return 0;
    // private and unknown-but-reserved flags show the lock icon
    case 3:
    case 7:
      return R.drawable.skin_feed_icon_competence_lock;
    case 1:
      return R.drawable.skin_feed_icon_competence_all;
    case 4:
      return R.drawable.skin_feed_icon_competence_qqfriends;
    case 2:
    case 5:
      return R.drawable.skin_feed_icon_competence_answerquestions;
    case 6:
      return R.drawable.skin_feed_icon_competence_specifyfriends;
    case 8:
    }
    return R.drawable.skin_feed_icon_competence_blackfriends;
  }

  /**
   * Codes 2 and 5 both fall through to the answer-question label; unknown codes give an empty
   * string.
   */
  public static String getPrivNameFromAlbum(int type)
  {
    switch (type)
    {
    default:
      return "";
    case 3:
      return "仅自己可见";
    case 4:
      return "QQ好友可见";
    case 6:
      return "部分好友可见";
    case 2:
    case 5:
    }
    return "回答问题可见";
  }

  public static byte convertVisitFlagFromAlbum(int type)
  {
    switch (type)
    {
    default:
      return 1;
    case 3:
      return 3;
    case 4:
      return 4;
    case 6:
      return 6;
    case 2:
    case 5:
    }
    return 2;
  }
}
