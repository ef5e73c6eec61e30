/*
 * Decides which contact-sync features are enabled, using a bitmask fixed when the class loads. The
 * static block looks up the device manufacturer in a map and falls back to the "DEFAULT" entry;
 * since that is the map's only entry, every device gets 0x12E. Each isXxxSupport method tests a
 * single flag bit against that mask.
 */
package com.tencent.mobileqq.contactsync;

import android.os.Build;

import java.util.HashMap;

public class Config
{
  private static final int DEFAULT = 14;
  private static final int FLAG;
  private static final int FLAG_CHAT = 8;
  private static final int FLAG_NAME = 2;
  private static final int FLAG_NICKNAME = 16;
  private static final int FLAG_PHONE = 1;
  private static final int FLAG_PHOTO = 4;
  private static final int FLAG_PROFILE = 64;
  private static final int FLAG_QZONE_FEED = 128;
  private static final int FLAG_VIDEO = 256;
  private static final int FLAG_VOICE_CALL = 32;
  private static final HashMap configs;
  
  static
  {
    configs = new HashMap();
    configs.put("DEFAULT", Integer.valueOf(0x12E));
    // per-manufacturer flags, falling back to the "DEFAULT" entry
    Integer localInteger = (Integer)configs.get(Build.MANUFACTURER);
    if (localInteger == null) {
      localInteger = (Integer)configs.get("DEFAULT");
    }
    // 0x12E = 256 + 32 + 8 + 4 + 2, so the video, voice call, chat, photo and name checks return
    // true, while phone, nickname, profile and QZone feed return false.
    FLAG = localInteger.intValue();
  }
  
  public static boolean isChatSupport()
  {
    return (FLAG & 0x8) == 8;
  }
  
  public static boolean isNameSupport()
  {
    return (FLAG & 0x2) == 2;
  }
  
  public static boolean isNicknameSupport()
  {
    return (FLAG & 0x10) == 16;
  }
  
  public static boolean isPhoneSupport()
  {
    return (FLAG & 0x1) == 1;
  }
  
  public static boolean isPhotoSupport()
  {
    return (FLAG & 0x4) == 4;
  }
  
  public static boolean isProfileSupport()
  {
    return (FLAG & 0x40) == 64;
  }
  
  public static boolean isQZoneFeedSupport()
  {
    return (FLAG & 0x80) == 128;
  }
  
  public static boolean isVideoSupport()
  {
    return (FLAG & 0x100) == 256;
  }
  
  public static boolean isVoiceCallSupport()
  {
    return (FLAG & 0x20) == 32;
  }
}
