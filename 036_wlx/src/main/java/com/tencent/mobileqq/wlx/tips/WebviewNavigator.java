/*
 * Opens a page in an in-app browser activity from a link Uri whose "url" query parameter names the
 * target page. The link's other query parameters go both into the intent extras and, merged with
 * base parameters from ParamBuilder, into the target url's query string. It returns false on a
 * null context or Uri, or when no url can be read.
 */
package com.tencent.mobileqq.wlx.tips;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.wlx.report.ReportManager;
import com.tencent.mobileqq.wlx.util.LogUtil2;
import com.tencent.mobileqq.wlx.util.ParamBuilder;

import java.util.Iterator;
import java.util.Set;

public class WebviewNavigator
{
  /**
   * The caller's sp bundle, if given, gets the link's parameters added to it.
   */
  public static boolean gotoQQWebview(Context activity, Uri destUri, Bundle sp, Bundle jsp, int sourceId)
  {
    LogUtil2.log("CFT", new StringBuilder().append("onGotoQQWebview uri=").append(destUri != null ? destUri : "null").toString());
    if ((activity == null) || (destUri == null))
      return false;
    String url = null;
    try {
      // getQueryParameter throws on an opaque Uri; the error is reported, url stays null and the
      // method returns false.
      url = destUri.getQueryParameter("url");
    } catch (Exception e) {
      ReportManager.getInstance().reportException(e, new StringBuilder().append("url=").append(url == null ? "" : "error").toString(), null);
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Intent intent = new Intent();
    if (sp == null) {
      sp = new Bundle();
    }

    // req starts with the base parameters for sourceId, and a query parameter with the same name
    // overwrites its entry.
    ArrayMap req = ParamBuilder.buildBaseParams(null, sourceId);

    Set<String> paramsType = destUri.getQueryParameterNames();

    if (paramsType != null)
    {
      Iterator local2 = paramsType.iterator();

      while (local2.hasNext()) {
        String name = (String)local2.next();
        String v = destUri.getQueryParameter(name);
        // Empty names are skipped, and "url" is skipped because it is the destination itself.
        if ((!TextUtils.isEmpty(name)) && (!name.equals("url")))
        {
          sp.putString(name, v);
          req.put(name, v);
        }
      }
    }
    Context _activity = activity;

    if ((activity instanceof BasePluginActivity)) {
      // When the caller is a plugin activity, its outer activity is used to set the class name and
      // to start the browser.
      _activity = ((BasePluginActivity)activity).getOutActivity();
    }

    StringBuilder usb = new StringBuilder();
    usb.append(url);
    Set keys = req.keySet();
    Iterator local3 = keys.iterator();

    while (local3.hasNext()) {
      String k = (String)local3.next();
      String v = (String)req.get(k);
      usb.append(usb.indexOf("?") >= 0 ? "&" : "?").append(Uri.encode(k)).append("=").append(Uri.encode(v));
    }

    LogUtil2.log("cft", new StringBuilder().append("onGotoQQWebview; url=").append(url).toString());
    intent.setClassName(_activity, "com.tencent.mobileqq.activity.QQBrowserActivity");
    intent.putExtra("url", usb.toString());
    intent.putExtra("startOpenPageTime", System.currentTimeMillis());
    intent.putExtras(sp);
    // The browser is started before the plugin page is possibly finished below.
    _activity.startActivity(intent);

    // Close the plugin page when the link asks for it
    if ((req.get("nfc_h5_action") != null) && (!"0".equals(req.get("nfc_h5_action"))) && ((activity instanceof BasePluginActivity)) && (!((BasePluginActivity)activity).isFinishing())) {
      ((BasePluginActivity)activity).finish();
    }

    return true;
  }
}
