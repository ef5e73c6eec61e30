/*
 * Holds the shared constants of the gift screens: fixed ids and category numbers, the string keys
 * used to pass values between screens, a few mutable defaults, and relative storage paths. The
 * path constants are built from one another when the class loads. Each appends File.separator and
 * a folder name to a parent declared above it, so the folders form one tree under GIFT_ROOT.
 */
package com.syteria.ui.gift;

import java.io.File;

public class QzoneGiftConstant {
  /**
   * AUDIO_GIFT_APPID is the int 100, while FEED_GIFT_TYPE_AUDIO below is the string "100", so
   * compare each only with values of its own type.
   */
  public static final int AUDIO_GIFT_APPID = 100;
  public static final String BEGINACTIVITY_DISPATCHED = "QzoneGiftDispatchedActivity";
  public static final String BEGINACTIVITY_LIST2 = "QzoneGiftList2Activity";
  public static final String BEGINACTIVITY_MAIN2 = "QzoneGiftMain2Activity";
  public static final String BUTTON_REFER_ID = "buttonRefer";
  /**
   * The four CONFIG fields are static but not final, so they are process-wide state that any code
   * can overwrite; readers get whatever value was written last, and these initializers only give
   * the starting values.
   */
  public static long CONFIG_DEFAULT_TYPE_ID = 0L;
  public static int CONFIG_AUDIO_GIFT_TYPE_ID = -1;
  public static int CONFIG_RECEIVER_COUNT = 5;
  public static String CONFIG_TYPE_NAME = "生日";
  /**
   * Feed types are strings using 0, 100 and 101, while GIFT_TYPE_* below uses the ints 0 to 2, so
   * a feed value cannot be compared directly with an int gift type.
   */
  public static final String FEED_GIFT_TYPE_AUDIO = "100";
  public static final String FEED_GIFT_TYPE_DIY = "101";
  public static final String FEED_GIFT_TYPE_NORMAL = "0";
  public static final int FRIEND_LIMIT = 8;
    public static final String GIFT_ID = "oldgiftid";
    public static final int GIFT_LIST_CATEGORY_BACK = 2;
    public static final int GIFT_LIST_CATEGORY_BIRTHDAY = 1;
    public static final int GIFT_LIST_CATEGORY_DEFAULT = 0;
    public static final int GIFT_LIST_CATEGORY_HOT = 3;
    public static final int GIFT_LIST_SIZE_OF_PAGE = 15;
  /**
   * With "/" as the separator this is "Tencent/Qzone/gift"; it has no leading separator, so it is
   * a relative path that must be joined to some base directory before use.
   */
  public static final String GIFT_ROOT = new StringBuilder().append("Tencent").append(File.separator).append("Qzone").append(File.separator).append("gift").toString();
    /**
     * GIFT_TYPE_* and GIFT_TYPE_CATEGORY_* reuse the same numbers (GIFT_TYPE_AUDIO and
     * GIFT_TYPE_CATEGORY_ALL are both 2), so a stored int only has meaning once it is known which
     * group it came from.
     */
    public static final int GIFT_TYPE_AUDIO = 2;
    public static final int GIFT_TYPE_CATEGORY_ALL = 2;
    public static final int GIFT_TYPE_CATEGORY_COMMON = 1;
    public static final int GIFT_TYPE_CATEGORY_DIY = 0;
    public static final int GIFT_TYPE_COMMON = 1;
    public static final int GIFT_TYPE_DIY = 0;
  public static final String INTENT_DIY_TEMPORARY_PATH = "diyTemporaryPath";
  public static final String INTENT_PARAM_ARCH = "arch";
  public static final String INTENT_PARAM_BACKID = "backId";
  public static final String INTENT_PARAM_BEGINACTIVITY = "beginactivity";
  public static final String INTENT_PARAM_BIRTHDAY_LIST = "birthdaylist";
  public static final String INTENT_PARAM_CAN_RETURN_GIFT = "canReturnGift";
  public static final String INTENT_PARAM_COMMONGIFT = "commongift";
  public static final String INTENT_PARAM_DISPATCHED = "dispatched";
  public static final String INTENT_PARAM_DIY_TYPE_LIST = "diytypelist";
  public static final String INTENT_PARAM_ISGIFTBACK = "isGiftBack";
  public static final String INTENT_PARAM_IS_FROM_BACK = "isFromBack";
  public static final String INTENT_PARAM_IS_FROM_BIRTHDAY = "isFromChooseFriend";
  public static final String INTENT_PARAM_IS_FROM_SEND = "isFromSend";
  /**
   * Holds the same key text "arch" as INTENT_PARAM_ARCH, so an extra written under either name is
   * read back under the other.
   */
  @Deprecated
  public static final String INTENT_PARAM_RECV_ARCH = "arch";
  public static final String INTENT_PARAM_RECV_AUDIO_URL = "audio_url";
  /**
   * Same key text "backId" as INTENT_PARAM_BACKID, so both names address one extra.
   */
  public static final String INTENT_PARAM_RECV_BACKID = "backId";
  public static final String INTENT_PARAM_RECV_FROM_NAME = "fromname";
  public static final String INTENT_PARAM_RECV_FROM_UIN = "fromuin";
  public static final String INTENT_PARAM_RECV_ID = "recvID";
  public static final String INTENT_PARAM_RECV_PIC_URL = "pic_url";
  public static final String INTENT_PARAM_RECV_TYPE = "recvtype";
  public static final String INTENT_PARAM_SELECTED_FRIEND = "selected_friend";
  public static final String INTENT_PARAM_TEMPLATE = "template";
  public static final String INTENT_PARAM_TEMPLATE_AUDIO_LENGTH = "audiolength";
  public static final String INTENT_PARAM_TEMPLATE_AUDIO_PATH = "audiopath";
  public static final String INTENT_PARAM_TEMPLATE_ID = "templateID";
  public static final String INTENT_PARAM_TEMPLATE_Name = "templateName";
  public static final String INTENT_PARAM_TEMPLATE_TEXT_CONTENT = "content";
  public static final String INTENT_PARAM_TEMPLATE_TYPE_ID = "typeID";
  public static final String INTENT_PARAM_TEMPLATE_TYPE_LIST = "typeList";
  public static final String INTENT_PARAM_TEMPLATE_TYPE_NAME = "typeNsame";
  public static final String KEY_MAX_SELECT_COUNT = "key_max_select_count";
  public static final String KEY_SELECTED_FRIEND = "key_selected_friend";
  public static final int MAXLENGTH = 60;
  public static final String OLD_GIFT_NAME = "oldgiftname";
  public static final String OLD_GIFT_URL = "oldgifturl";
  public static final String OLD_GIFT_WISH = "oldgiftwish";
  public static final String SEND_BIRTHDAY_GIFT = "10102";
  public static final String SEND_HOT_GIFT = "10101";
  public static final String SEND_TOP_RIGHT = "10103";
  /**
   * These fields call StringBuilder, so they are not compile-time constants and are set in
   * declaration order; each refers only to fields above it, and naming one declared below would be
   * an illegal forward reference. With "/" as the separator, TEMP_AUDIO_SUB_PATH becomes
   * "Tencent/Qzone/gift/temp/audiotemp".
   */
  public static final String TEMP_SUB_DIR = new StringBuilder().append(GIFT_ROOT).append(File.separator).append("temp").toString();
  public static final String TEMP_AUDIO_SUB_PATH = new StringBuilder().append(TEMP_SUB_DIR).append(File.separator).append("audiotemp").toString();
  public static final String TEMP_PIC_SUB_PATH = new StringBuilder().append(TEMP_SUB_DIR).append(File.separator).append("pictemp").toString();
  /**
   * The template tree sits beside temp under GIFT_ROOT, giving "Tencent/Qzone/gift/template/bg"
   * and "Tencent/Qzone/gift/template/default" with "/" as the separator.
   */
  public static final String TEMPLATE_SUB_ROOT = new StringBuilder().append(GIFT_ROOT).append(File.separator).append("template").toString();
  public static final String TEMPLATE_SUB_BG_DIR = new StringBuilder().append(TEMPLATE_SUB_ROOT).append(File.separator).append("bg").toString();
  public static final String TEMPLATE_SUB_DEFAULT_DIR = new StringBuilder().append(TEMPLATE_SUB_ROOT).append(File.separator).append("default").toString();
}
