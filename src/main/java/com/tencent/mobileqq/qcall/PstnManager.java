package com.tencent.mobileqq.qcall;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.app.QQAppInterface;

import mqq.manager.Manager;

/**
 * The account's phone-call (pstn) state (manager 142): the account's card, which comes from the
 * server, and the switches the server set (the gray switch, c2c and multi-person trial flags, a stored flag and
 * value), kept in the account's preferences "pstn_<uin>". The server's config and tips come with
 * its answers; the server stand-in sends none, so they are empty.
 */
public class PstnManager implements Manager
{
  private final QQAppInterface app;

  public PstnManager(QQAppInterface app)
  {
    this.app = app;
  }

  private SharedPreferences prefs()
  {
    return app.getApp().getSharedPreferences("pstn_" + app.getCurrentAccountUin(), Context.MODE_PRIVATE);
  }

  /** The card the server sent for uin; the server stand-in sends none, so there is none. */
  public PstnCardInfo getPstnCardInfo(String uin)
  {
    return null;
  }

  public String getPstnConfig()
  {
    return prefs().getString("pstn_config", "");
  }

  public String getPstnTipsCache()
  {
    return prefs().getString("pstn_tips", "");
  }

  /** The gray switch is on when the gray flag is 1. */
  public boolean getGraySwitch()
  {
    return getGrayFlag() == 1;
  }

  public int getGrayFlag()
  {
    return prefs().getInt("gray_flag", 0);
  }

  public int getC2cFlag()
  {
    return prefs().getInt("c2c_flag", 0);
  }

  public int getMultiFlag()
  {
    return prefs().getInt("multi_flag", 0);
  }

  public int getStoredFlag()
  {
    return prefs().getInt("stored_flag", 0);
  }

  public int getStoredValue()
  {
    return prefs().getInt("stored_value", 0);
  }

  public void updateFlags(int grayFlag, int storedFlag, int storedValue, int c2cFlag, int multiFlag)
  {
    prefs().edit().putInt("gray_flag", grayFlag).putInt("stored_flag", storedFlag).putInt("stored_value", storedValue)
        .putInt("c2c_flag", c2cFlag).putInt("multi_flag", multiFlag).commit();
  }

  @Override
  public void onDestroy()
  {
  }
}
