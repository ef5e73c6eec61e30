package com.tencent.qqreadinjoy.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

/**
 * Fetches account and preference data from the host through the plugin transfer channel. Every
 * getter builds a Bundle tagged with a "param_data_type" code and reads "result_key" from the
 * reply. It falls back to a default when the plugin interface has not been delivered yet or the
 * reply is missing.
 */
public class ReadInJoyRemoteManager
  implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener
{
  public static final String TAG = ReadInJoyRemoteManager.class.getSimpleName();
  private Context context;
  private String defaultNickname;
  /**
   * Keyed by uin. It holds only avatars the host actually returned, so the default face is never
   * cached and a failed lookup is retried on the next call. It is unsynchronized and never trimmed
   * here.
   */
  HashMap bitmapCache = new HashMap();

  /**
   * Null until onPluginInterfaceLoaded runs; each getter checks it before use.
   */
  private PluginInterface pluginInterface;

  public void onPluginInterfaceLoaded(PluginInterface paramPluginInterface)
  {
    this.pluginInterface = paramPluginInterface;
  }

  public ReadInJoyRemoteManager(String paramString, Context paramContext)
  {
    this.defaultNickname = paramString;
    this.context = paramContext;
    // Registers this object as the listener that receives the plugin interface.
    PluginInterfaceHelper.getPluginInterface(BaseApplicationImpl.getContext(), this);
  }

  /**
   * Errors from tearing down the plugin interface are printed and swallowed. pluginInterface and
   * bitmapCache are left as they are.
   */
  public void release()
  {
    try
    {
      PluginInterfaceHelper.destory(this.context);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Returns "" rather than null when the plugin is absent or the host sends no value.
   */
  public String getSharedPreference(String paramString1, String paramString2)
  {
    String str = null;
    if (this.pluginInterface != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("param_data_type", 1);
      localBundle.putString("param_sp_key", paramString1);
      localBundle.putString("param_sp_value_type", paramString2);
      localBundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", localBundle);
      if (localBundle != null)
        str = localBundle.getString("result_key");
    }
    if (str == null)
      return "";
    return str;
  }

  /**
   * Falls back to the uin itself, so callers always get something to display.
   */
  public String getAccountName(String paramString)
  {
    String str = null;
    if (this.pluginInterface != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("param_data_type", 2);
      localBundle.putString("param_uin", paramString);
      localBundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", localBundle);
      if (localBundle != null)
        str = localBundle.getString("result_key");
    }
    if (str != null)
      return str;
    return paramString;
  }

  /** The name a troop member shows under: the host serves no troop card here, so the member's account name. */
  public String getTroopNick(String troopUin, String memberUin)
  {
    return getAccountName(memberUin);
  }

  public String getAccountNickName2(String paramString)
  {
    String str = null;
    if (this.pluginInterface != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("param_data_type", 1);
      localBundle.putString("param_uin", paramString);
      // Data type 1 here means something different from data type 1 in getSharedPreference. The
      // codes are scoped to the command string they are sent with.
      localBundle = this.pluginInterface.transfer("common.get_qq_app_interface_data", localBundle);
      if (localBundle != null)
        str = localBundle.getString("result_key");
    }
    if (QLog.isDevelopLevel())
      QLog.d("readinjoy", 4, "getAccountNickName(" + paramString + "): " + str);
    if (str != null)
      return str;
    return paramString;
  }

  public String getCurrentNickname()
  {
    String str = null;
    if (this.pluginInterface != null)
      str = this.pluginInterface.getNickName();
    if (QLog.isDevelopLevel())
      QLog.d("readinjoy", 4, "getCurrentNickname: " + str);
    // Falls back to the nickname passed to the constructor.
    if (str == null)
      return this.defaultNickname;
    return str;
  }

  public Bitmap getAccountAvatar(String paramString)
  {
    Bitmap localBitmap1 = (Bitmap)this.bitmapCache.get(paramString);
    if (localBitmap1 == null)
    {
      Bitmap localBitmap2 = null;
      if (this.pluginInterface != null)
      {
        Bundle localBundle = new Bundle();
        localBundle.putInt("param_data_type", 3);
        localBundle.putString("param_uin", paramString);
        localBundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", localBundle);
        if (localBundle != null)
          localBitmap2 = (Bitmap)localBundle.getParcelable("result_key");
      }
      if (localBitmap2 != null)
      {
        this.bitmapCache.put(paramString, localBitmap2);
        return localBitmap2;
      }
      return ImageUtil.getDefaultFaceBitmap();
    }
    return localBitmap1;
  }

  public short getAccountType(String paramString)
  {
    // 2 is the fallback type. It is kept when the plugin is absent, the result is empty or it does
    // not parse as a short. Out-of-range text such as "40000" also throws NumberFormatException
    // and keeps 2.
    short s1 = 2;
    if (this.pluginInterface != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("param_data_type", 4);
      localBundle.putString("param_uin", paramString);
      localBundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", localBundle);
      if (localBundle != null)
      {
        String str = localBundle.getString("result_key");
        if (!TextUtils.isEmpty(str))
        {
          try
          {
            s1 = Short.valueOf(str).shortValue();
          }
          catch (NumberFormatException localNumberFormatException)
          {
            localNumberFormatException.printStackTrace();
          }
        }
      }
    }
    return s1;
  }

  public boolean getAccountBooleanFlag(String paramString)
  {
    boolean bool = false;
    if (this.pluginInterface != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("param_data_type", 5);
      localBundle.putString("param_uin", paramString);
      localBundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", localBundle);
      if (localBundle != null)
      {
        String str = localBundle.getString("result_key");
        if (!TextUtils.isEmpty(str))
        {
          try
          {
            // Only "true", ignoring case, gives true; "1", "yes" or any other text gives false.
            bool = Boolean.valueOf(str).booleanValue();
          }
          catch (NumberFormatException localNumberFormatException)
          {
            localNumberFormatException.printStackTrace();
          }
        }
      }
    }
    return bool;
  }

  public boolean getRemoteBooleanFlag()
  {
    boolean bool = false;
    if (this.pluginInterface != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("param_data_type", 6);
      localBundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", localBundle);
      if (localBundle != null)
      {
        String str = localBundle.getString("result_key");
        if (!TextUtils.isEmpty(str))
        {
          try
          {
            bool = Boolean.valueOf(str).booleanValue();
          }
          catch (NumberFormatException localNumberFormatException)
          {
            localNumberFormatException.printStackTrace();
          }
        }
      }
    }
    return bool;
  }

  public String getRemoteString()
  {
    // The empty string is the fallback for no plugin, no reply or an empty result.
    String str = "";
    if (this.pluginInterface != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("param_data_type", 7);
      localBundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", localBundle);
      if (localBundle != null)
      {
        String result = localBundle.getString("result_key");
        if (!TextUtils.isEmpty(result))
        {
          try
          {
            str = String.valueOf(result);
          }
          catch (NumberFormatException localNumberFormatException)
          {
            localNumberFormatException.printStackTrace();
          }
        }
      }
    }
    return str;
  }
}
