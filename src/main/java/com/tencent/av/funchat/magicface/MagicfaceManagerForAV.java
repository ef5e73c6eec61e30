package com.tencent.av.funchat.magicface;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * The video call's magic face settings: the config that the server last sent (kept in the
 * preferences "magicface_av", "config") and whether it turns on the voice menu ("voice_menu").
 */
public class MagicfaceManagerForAV
{
  private static MagicfaceManagerForAV instance;

  public static synchronized MagicfaceManagerForAV getInstance()
  {
    if (instance == null)
      instance = new MagicfaceManagerForAV();
    return instance;
  }

  private SharedPreferences prefs()
  {
    return BaseApplicationImpl.getApplication().getSharedPreferences("magicface_av", Context.MODE_PRIVATE);
  }

  public boolean isVoiceMenuEnabled()
  {
    return prefs().getBoolean("voice_menu", false);
  }

  public String getConfigContent()
  {
    return prefs().getString("config", "");
  }
}
