/*
 * Builds avatar image URLs for a numeric uin by first rounding the requested size up to one of
 * four fixed sizes. generatePortraitUrl first asks getAvatarUrlFromConfig for a configured URL
 * template and falls back to a formatted URL if that call throws. When a timestamp is given, it
 * builds the URL from a fixed template instead, using only the rounded size. Both template paths
 * fill $uin and the size, and they can replace a bracketed range with a number derived from the
 * uin.
 */
package com.jalnovik.utils;

import android.text.TextUtils;

import com.syteria.proxy.wacomponent.env.WAEnvPolicy;

import java.util.HashMap;

public class QZonePortraitData
{
  /**
   * The four sizes that generatePortraitUrl rounds a requested size up to, largest first.
   */
  public static final short[] PORTRAIT_ALL_SIZE = { 640, 100, 50, 30 };
  private static HashMap<Long, String> mUin2UrlMap = new HashMap(50);

  public static String generatePortraitUrl(long uin, short portraitSize)
  {
    return generatePortraitUrl(uin, portraitSize, null);
  }

  /**
   * Rounds portraitSize up to the next supported size, so 64 becomes 100 and anything above 100
   * becomes 640; with a non-empty timestamp, the configured URL is ignored and only that size is
   * carried into the time-stamped template.
   */
  public static String generatePortraitUrl(long uin, short portraitSize, String timestamp)
  {
    String avatarUrl = null;
    int urlSize = 640;
    int size;
    if (portraitSize <= 30)
      size = 30;
    else if (portraitSize <= 50)
      size = 50;
    else if (portraitSize <= 100)
      size = 100;
    else
      size = 640;
    try
    {
      String configUrl = getAvatarUrlFromConfig(uin, size);
      avatarUrl = configUrl;
      urlSize = size;
    }
    catch (Exception e)
    {
      urlSize = size;
      avatarUrl = String.format("http://avatar.example/portrait/%d/%d/%d", new Object[] { Long.valueOf(uin), Long.valueOf(uin), Integer.valueOf(urlSize) });
    }
    String url;
    if (TextUtils.isEmpty(timestamp))
    {
      url = avatarUrl;
    }
    else
    {
      String template = "http://avatar.example/portrait/$uin/$uin/100?time=xxx&t=xxx#kp=1";
      String withUin = template.replace("$uin", String.valueOf(uin));
      String withSize = withUin.replace("/100?", "/" + String.valueOf(urlSize) + "?");
      String withTime = withSize.replace("time=xxx", "time=" + timestamp);

      if ((withTime.indexOf("[") == -1) || (withTime.indexOf("]") == -1))
      {
        url = withTime;
      }
      else
      {
        // a range such as "[1-9]" is replaced by a number derived from the uin
        String range = withTime.substring(withTime.indexOf("["), 1 + withTime.indexOf("]"));
        int maxRange = Integer.valueOf(range.substring(1 + range.indexOf("-"), range.indexOf("]"))).intValue();
        int configNum = 1 + (int)(uin % maxRange);
        url = withTime.replace(range, String.valueOf(configNum));
      }
    }
    return url;
  }

  private static String getAvatarUrlFromConfig(long uin, int size)
    throws Exception
  {
    // The default template contains "/100#", which the size replacement below relies on; a
    // configured URL without that exact text keeps its own size.
    String configUrl = WAEnvPolicy.getInstance().getStrConfig("QZoneSetting", "AvatarURL", "http://avatar.example/portrait/$uin/$uin/100#kp=1");
    String withUin = configUrl.replace("$uin", String.valueOf(uin));
    String withSize = withUin.replace("/100#", "/" + String.valueOf(size) + "#");

    String resultUrl;
    if ((withSize.indexOf("[") == -1) || (withSize.indexOf("]") == -1)) {
      resultUrl = withSize;
    }
    else
    {
      String range = withSize.substring(withSize.indexOf("["), 1 + withSize.indexOf("]"));
      int maxRange = Integer.valueOf(range.substring(1 + range.indexOf("-"), range.indexOf("]"))).intValue();
      // range format "[0-9]"
      int configNum = 1 + (int)(uin % maxRange);
      String configNumText = String.valueOf(configNum);
      resultUrl = withSize.replace(range, configNumText);
    }
    return resultUrl;
  }
}
