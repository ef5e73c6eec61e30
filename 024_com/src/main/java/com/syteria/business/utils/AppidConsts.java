/*
 * Lists numeric feature ids and their report names, and maps an id to a Chinese display label or a
 * report event name. Ids without a case, such as LIKE, FACE, GAME and SHARE_2, map to an empty
 * string in both lookups.
 */
package com.syteria.business.utils;

public class AppidConsts
{
  public static final int MAINPAGE = 1;
  public static final int BLOG = 2;
  public static final int PHOTO = 4;
  public static final int LIKE = 217;
  public static final int FACE = 51;
  public static final int GAME = 352;
  public static final int GIFT = 333;
  public static final int MESSAGE = 334;
  public static final int SHUOSHUO = 311;
  public static final int SHARE = 202;
  public static final int SHARE_2 = 6100;
  public static final String REPORT_MAINPAGE = "Mainpage";
  public static final String REPORT_BLOG = "Blog";
  public static final String REPORT_PHOTO = "Photo";
  public static final String REPORT_GIFT = "Gift";
  public static final String REPORT_MESSAGE = "Msg";
  public static final String REPORT_SHUOSHUO = "Shuo";
  public static final String REPORT_SHARE = "Share";
  public static final String TIPS_NOTSUPPORT = "暂不支持该详情的获取";

  /**
   * For example, 311 gives the label for a status post and 334 the message board label.
   */
  public static String getTextById(int paramInt)
  {
    String str;
    switch (paramInt)
    {
    default:
      str = "";
      break;
    case 1:
      str = "主页";
      break;
    case 2:
      str = "日志";
      break;
    case 4:
      str = "照片";
      break;
    case 311:
      str = "说说";
      break;
    case 202:
      str = "分享";
      break;
    case 333:
      str = "礼物";
      break;
    case 334:
      str = "留言板";
    }
    return str;
  }

  /**
   * Returns the same strings as the matching REPORT_ constants, so 311 gives "Shuo" and 1 gives
   * "Mainpage".
   */
  public static String getEventById(int paramInt)
  {
    String str;
    switch (paramInt)
    {
    default:
      str = "";
      break;
    case 1:
      str = "Mainpage";
      break;
    case 2:
      str = "Blog";
      break;
    case 4:
      str = "Photo";
      break;
    case 311:
      str = "Shuo";
      break;
    case 202:
      str = "Share";
      break;
    case 333:
      str = "Gift";
      break;
    case 334:
      str = "Msg";
    }
    return str;
  }
}
