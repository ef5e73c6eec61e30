/*
 * Answers account and configuration queries by asking the host through a PluginInterface. The
 * constructor registers this object as the listener that receives that interface. Until
 * onPluginInterfaceLoaded stores it, every query skips the request and returns its fallback. Most
 * queries put a numeric param_data_type, usually with a uin, into a Bundle, send it with transfer
 * and read the answer from result_key. When the reply or its value is missing they fall back to
 * the uin, the default nickname, an empty string, a default avatar, 2 or false. Avatars that do
 * arrive are kept in bitmapCache.
 */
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

public class ReadInJoyRemoteManager
  implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener
{
  public static final String TAG = ReadInJoyRemoteManager.class.getSimpleName();
  private Context context;
  private String defaultNickname;
  /**
   * Keyed by uin and holding only avatars the host actually returned. Nothing in this class
   * removes entries, so a fetched avatar stays for the object's lifetime.
   */
  HashMap bitmapCache = new HashMap();

  private PluginInterface pluginInterface;

  /**
   * PluginInterfaceHelper calls this back after the constructor's request. Every query reads this
   * field, so results depend on whether it has run yet.
   */
  public void onPluginInterfaceLoaded(PluginInterface pluginInterface)
  {
    this.pluginInterface = pluginInterface;
  }

  public ReadInJoyRemoteManager(String defaultNickname, Context context)
  {
    this.defaultNickname = defaultNickname;
    this.context = context;
    // The interface is requested with the application context, while release destroys it with the
    // context given here.
    PluginInterfaceHelper.getPluginInterface(BaseApplicationImpl.getContext(), this);
  }

  public void release()
  {
    try
    {
      // An Exception thrown during teardown is printed and swallowed rather than passed to the
      // caller.
      PluginInterfaceHelper.destory(this.context);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getSharedPreference(String key, String valueType)
  {
    String value = null;
    if (this.pluginInterface != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("param_data_type", 1);
      bundle.putString("param_sp_key", key);
      bundle.putString("param_sp_value_type", valueType);
      // valueType is only sent to the host. The answer is always read as a String, and a missing
      // reply or value becomes the empty string.
      bundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", bundle);
      if (bundle != null)
        value = bundle.getString("result_key");
    }
    if (value == null)
      return "";
    return value;
  }

  public String getAccountName(String uin)
  {
    String name = null;
    if (this.pluginInterface != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("param_data_type", 2);
      bundle.putString("param_uin", uin);
      bundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", bundle);
      if (bundle != null)
        name = bundle.getString("result_key");
    }
    if (name != null)
      return name;
    // With no interface, no reply or no name, the uin itself is returned, so "12345" comes back as
    // "12345".
    return uin;
  }

  /** The name a troop member shows under: the host serves no troop card here, so the member's account name. */
  public String getTroopNick(String troopUin, String memberUin)
  {
    return getAccountName(memberUin);
  }

  public String getAccountNickName2(String uin)
  {
    String nickName = null;
    if (this.pluginInterface != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("param_data_type", 1);
      bundle.putString("param_uin", uin);
      // Unlike the other queries, this uses the common.get_qq_app_interface_data command, so data
      // type 1 here is a different request from getSharedPreference's type 1.
      bundle = this.pluginInterface.transfer("common.get_qq_app_interface_data", bundle);
      if (bundle != null)
        nickName = bundle.getString("result_key");
    }
    if (QLog.isDevelopLevel())
      QLog.d("readinjoy", 4, "getAccountNickName(" + uin + "): " + nickName);
    if (nickName != null)
      return nickName;
    return uin;
  }

  public String getCurrentNickname()
  {
    String nickName = null;
    // The current user's nickname comes from a direct getNickName call, not from a transfer
    // request.
    if (this.pluginInterface != null)
      nickName = this.pluginInterface.getNickName();
    if (QLog.isDevelopLevel())
      QLog.d("readinjoy", 4, "getCurrentNickname: " + nickName);
    if (nickName == null)
      return this.defaultNickname;
    return nickName;
  }

  public Bitmap getAccountAvatar(String uin)
  {
    Bitmap cached = (Bitmap)this.bitmapCache.get(uin);
    if (cached == null)
    {
      Bitmap avatar = null;
      if (this.pluginInterface != null)
      {
        Bundle bundle = new Bundle();
        bundle.putInt("param_data_type", 3);
        bundle.putString("param_uin", uin);
        bundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", bundle);
        if (bundle != null)
          avatar = (Bitmap)bundle.getParcelable("result_key");
      }
      if (avatar != null)
      {
        // Only a real avatar is cached. The default face bitmap is returned without caching, so a
        // later call asks the host again.
        this.bitmapCache.put(uin, avatar);
        return avatar;
      }
      return ImageUtil.getDefaultFaceBitmap();
    }
    return cached;
  }

  public short getAccountType(String uin)
  {
    short type = 2;
    if (this.pluginInterface != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("param_data_type", 4);
      bundle.putString("param_uin", uin);
      bundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", bundle);
      if (bundle != null)
      {
        String value = bundle.getString("result_key");
        if (!TextUtils.isEmpty(value))
        {
          try
          {
            // "3" gives 3. A value that does not fit a short, such as "abc" or "40000", throws
            // NumberFormatException and leaves the default 2.
            type = Short.valueOf(value).shortValue();
          }
          catch (NumberFormatException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return type;
  }

  public boolean getAccountBooleanFlag(String uin)
  {
    boolean flag = false;
    if (this.pluginInterface != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("param_data_type", 5);
      bundle.putString("param_uin", uin);
      bundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", bundle);
      if (bundle != null)
      {
        String value = bundle.getString("result_key");
        if (!TextUtils.isEmpty(value))
        {
          try
          {
            // "true" in any letter case gives true; anything else, such as "1" or "yes", gives
            // false.
            flag = Boolean.valueOf(value).booleanValue();
          }
          catch (NumberFormatException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return flag;
  }

  public boolean getRemoteBooleanFlag()
  {
    boolean flag = false;
    if (this.pluginInterface != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("param_data_type", 6);
      bundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", bundle);
      if (bundle != null)
      {
        String value = bundle.getString("result_key");
        if (!TextUtils.isEmpty(value))
        {
          try
          {
            // Parsed the same way as in getAccountBooleanFlag, but this request carries no uin.
            flag = Boolean.valueOf(value).booleanValue();
          }
          catch (NumberFormatException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return flag;
  }

  public String getRemoteString()
  {
    String value = "";
    if (this.pluginInterface != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("param_data_type", 7);
      bundle = this.pluginInterface.transfer("com.tencent.qqreadinjoy.readinjoyremotecommand", bundle);
      if (bundle != null)
      {
        String result = bundle.getString("result_key");
        if (!TextUtils.isEmpty(result))
        {
          try
          {
            // result is already a non-empty String here, so value becomes that same text. A null
            // or empty reply leaves value as "".
            value = String.valueOf(result);
          }
          catch (NumberFormatException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return value;
  }
}
