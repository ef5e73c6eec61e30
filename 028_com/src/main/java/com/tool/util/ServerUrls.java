/*
 * Holds base addresses for the log, HCE and user services as static strings; only hceUrl and
 * userUrl have getters.
 */
package com.tool.util;

public final class ServerUrls
{
  public static String logUrl = "http://203.0.113.10:60330/swipingcardlog";
  private static String hceUrl = "https://service.example/hce/";
  private static String userUrl = "https://service.example/user/";

  public static String getHceUrl()
  {
    return hceUrl;
  }

  public static String getUserUrl()
  {
    return userUrl;
  }
}
