/*
 * Bridges web page calls in the FD_SWITCH namespace to the fudai entry switch, which is held by
 * the FUDAI_ENTRY module. Each method takes a JSON object in args[0]. getPendantStatus reads the
 * switch over QIPC and answers the page's named callback. setPendantStatus and setNewsStatus send
 * the requested state to that module without waiting for it to be applied. A JSON parse failure
 * leaves the request unhandled.
 */
package com.tencent.mobileqq.fudai.entry;

import android.os.Bundle;

import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.vaswebviewplugin.VasWebviewJsPlugin;
import com.tencent.mobileqq.webview.swift.JsBridgeListener;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;

import org.json.JSONException;
import org.json.JSONObject;

public class QQFudaiEntrySwitchPlugin
  extends VasWebviewJsPlugin
{
  /**
   * Callback name from the latest getPendantStatus request; each such call overwrites it.
   */
  private String callback = "";
  
  public QQFudaiEntrySwitchPlugin()
  {
    this.mPluginNameSpace = "FD_SWITCH";
  }
  
  @Override
  protected boolean handleJsRequest(JsBridgeListener listener, String url, String pkgName, String method, String... args)
  {
    // False when the namespace differs, args are empty, JSON parsing fails or anything throws;
    // true otherwise.
    boolean handled = false;
    try
    {
      // Only the first argument is logged; a null or empty array logs an empty string.
      QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest url: " + url + " pkgName: " + pkgName + " method: " + method + " args:" + ((args != null) && (args.length != 0) ? args[0] : ""));
      if ("FD_SWITCH".equalsIgnoreCase(pkgName))
      {
        if ((args != null) && (args.length >= 1))
        {
          if ("getPendantStatus".equalsIgnoreCase(method))
          {
            String json = args[0];
            try
            {
              this.callback = new JSONObject(json).getString("callback");
            }
            catch (JSONException e)
            {
              if (QLog.isColorLevel()) {
                QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest get  switch err: " + e.getMessage());
              }
              return false;
            }
            // Synchronous call to the module named FUDAI_ENTRY, the name QQFudaiEntryModule is
            // created with, using the fudai_get_switch action; it needs no parameters.
            EIPCResult result = QIPCClientHelper.getInstance().getClient().callServer("FUDAI_ENTRY", "fudai_get_switch", null);
            if ((result != null) && (result.isSuccess()) && (result.data != null))
            {
              // A reply without the key counts as on. Example: args[0] {"callback":"cb"} with the
              // switch on sends {"status":1} to cb; when the call fails, no JavaScript is called.
              boolean switchOn = result.data.getBoolean("fudai_entry_switch", true);
              QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest get  switch ok: " + switchOn);
              JSONObject status = new JSONObject();
              status.put("status", switchOn ? 1 : 0);
              callJs(this.callback, status.toString());
            }
            else
            {
              QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest eipc result not ok. not call js.");
            }
          }
          else if ("setPendantStatus".equalsIgnoreCase(method))
          {
            String json = args[0];
            int status;
            try
            {
              status = new JSONObject(json).getInt("status");
            }
            catch (JSONException e)
            {
              if (QLog.isColorLevel()) {
                QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest set switch err: " + e.getMessage());
              }
              return false;
            }
            Bundle params = new Bundle();
            // Only status 1 turns the switch on; 0, 2 or any other integer turns it off.
            params.putBoolean("fudai_entry_switch", status == 1);
            // The reply is ignored; the module debounces these requests, so the change is applied
            // later.
            QIPCClientHelper.getInstance().getClient().callServer("FUDAI_ENTRY", "fudai_set_switch", params);
          }
          else if ("setNewsStatus".equalsIgnoreCase(method))
          {
            String json = args[0];
            int status;
            try
            {
              status = new JSONObject(json).getInt("status");
            }
            catch (Throwable e)
            {
              if (QLog.isColorLevel()) {
                QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest PLUGIN_METHOD_SET_NEWS_STATUS err: " + e.getMessage());
              }
              return false;
            }
            Bundle params = new Bundle();
            params.putBoolean("fudai_entry_switch", status == 1);
            // Same flow as setPendantStatus but with the news action, which the module debounces
            // separately.
            QIPCClientHelper.getInstance().getClient().callServer("FUDAI_ENTRY", "fudai_set_news_switch", params);
          }
          handled = true;
        }
        else
        {
          QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest args not ok.return");
        }
      }
    }
    catch (Throwable e)
    {
      QLog.i("Fudai.Entry.Switch", 1, "handleJsRequest :" + QLog.getStackTraceString(e));
    }
    return handled;
  }
}
