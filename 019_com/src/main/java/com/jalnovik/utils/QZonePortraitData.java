/*
 * Builds avatar image URLs for a numeric account id. The requested size is snapped to one of 30,
 * 50, 100 or 640. The base URL comes from a configurable template, with a fixed format used if
 * reading config throws. When a timestamp is given, a separate fixed template carrying that time
 * is used instead of the config result.
 */
package com.jalnovik.utils;

import android.text.TextUtils;

import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.util.HashMap;

public class QZonePortraitData
{
  public static final short[] PORTRAIT_ALL_SIZE = { 640, 100, 50, 30 };
  private static HashMap<Long, String> mUin2UrlMap = new HashMap<>(50);

  public static String generatePortraitUrl(long uin, short portraitSize)
  {
    return generatePortraitUrl(uin, portraitSize, null);
  }

  public static String generatePortraitUrl(long uin, short portraitSize, String timestamp)
  {
    int size;
    // Rounds the size up to the next supported size, for example 60 becomes 100. Anything above
    // 100 becomes 640.
    if (portraitSize <= 30)
      size = 30;
    else if (portraitSize <= 50)
      size = 50;
    else if (portraitSize <= 100)
      size = 100;
    else
      size = 640;
    String avatarUrl;
    try
    {
      avatarUrl = getAvatarUrlFromConfig(uin, size);
    }
    catch (Exception e)
    {
      avatarUrl = String.format("http://portrait.example/qzone/%d/%d/%d", Long.valueOf(uin), Long.valueOf(uin), Integer.valueOf(size));
    }
    if (TextUtils.isEmpty(timestamp))
      return avatarUrl;
    String template = "http://portrait.example/qzone/$uin/$uin/100?time=xxx&t=xxx#kp=1";
    String resultUrl = template.replace("$uin", String.valueOf(uin)).replace("/100?", "/" + String.valueOf(size) + "?").replace("time=xxx", "time=" + timestamp);
    // a "[a-b]" range in the url is replaced by a number in 1..b derived from the uin
    if ((resultUrl.indexOf("[") != -1) && (resultUrl.indexOf("]") != -1))
    {
      // The text between "-" and "]" is the upper bound. Example: "[1-4]" with uin 10 gives 10 % 4
      // = 2, so 3. A non-numeric bound throws NumberFormatException.
      String rangeExpression = resultUrl.substring(resultUrl.indexOf("["), 1 + resultUrl.indexOf("]"));
      int maxRange = Integer.valueOf(rangeExpression.substring(1 + rangeExpression.indexOf("-"), rangeExpression.indexOf("]"))).intValue();
      int configNum = 1 + (int)(uin % maxRange);
      resultUrl = resultUrl.replace(rangeExpression, String.valueOf(configNum));
    }
    return resultUrl;
  }

  private static String getAvatarUrlFromConfig(long uin, int size)
    throws Exception
  {
    // The template's "/100#" segment is swapped for the snapped size, so a template lacking that
    // exact segment keeps its own size.
    String template = QzoneLiveVideoInterface.getStringConfig("QZoneSetting", "AvatarURL", "http://portrait.example/qzone/$uin/$uin/100#kp=1");
    String resultUrl = template.replace("$uin", String.valueOf(uin)).replace("/100#", "/" + String.valueOf(size) + "#");
    // a "[a-b]" range in the url is replaced by a number in 1..b derived from the uin
    if ((resultUrl.indexOf("[") != -1) && (resultUrl.indexOf("]") != -1))
    {
      String rangeExpression = resultUrl.substring(resultUrl.indexOf("["), 1 + resultUrl.indexOf("]"));
      int maxRange = Integer.valueOf(rangeExpression.substring(1 + rangeExpression.indexOf("-"), rangeExpression.indexOf("]"))).intValue();
      int configNum = 1 + (int)(uin % maxRange);
      resultUrl = resultUrl.replace(rangeExpression, String.valueOf(configNum));
    }
    return resultUrl;
  }
}
