/*
 * Opens a web page in a browser activity, taking the page address from the link Uri's "url" query
 * parameter. Every other query parameter is copied into the launch extras and, together with the
 * common parameters for the given type, appended to the target URL as encoded query pairs. A
 * calling plugin activity launches through its host activity and may finish itself afterwards.
 */
package com.tencent.mobileqq.wlx.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.LogUtil;
import com.tencent.mobileqq.wlx.util.UrlUtil;

import java.util.Set;

public class WebviewLauncher
{
  public static boolean openWebview(Context context, Uri uri, Bundle extras, Bundle options, int type)
  {
    LogUtil.log("CFT", "onGotoQQWebview uri=" + (uri != null ? uri : "null"));
    if ((context == null) || (uri == null)) {
      return false;
    }
    String url;
    try
    {
      // getQueryParameter throws on a non-hierarchical Uri; the error is reported and treated as
      // no URL.
      url = uri.getQueryParameter("url");
    }
    catch (Exception exception)
    {
      ReportManager2.getInstance().reportOther(exception, "url=", null);
      url = null;
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Intent intent = new Intent();
    if (extras == null) {
      extras = new Bundle();
    }
    ArrayMap<String, String> urlParams = UrlUtil.getCommonParams(null, type);
    Set<String> names = uri.getQueryParameterNames();
    if (names != null)
    {
      for (String name : names)
      {
        String value = uri.getQueryParameter(name);
        // Skipping "url" keeps the target address out of its own query string and extras.
        if ((!TextUtils.isEmpty(name)) && (!name.equals("url")))
        {
          extras.putString(name, value);
          urlParams.put(name, value);
        }
      }
    }
    Context launcher;
    if ((context instanceof BasePluginActivity)) {
      launcher = ((BasePluginActivity)context).getOutActivity();
    } else {
      launcher = context;
    }
    StringBuilder fullUrl = new StringBuilder().append(url);
    for (String key : urlParams.keySet())
    {
      String value = urlParams.get(key);
      fullUrl.append(fullUrl.indexOf("?") >= 0 ? "&" : "?");
      fullUrl.append(key).append("=").append(Uri.encode(value));
    }
    LogUtil.log("cft", "onGotoQQWebview; url=" + url);
    intent.setClassName(launcher, "com.tencent.mobileqq.activity.QQBrowserActivity");
    intent.putExtra("url", fullUrl.toString());
    intent.putExtra("startOpenPageTime", System.currentTimeMillis());
    // Extras are added last, so a caller key named "url" or "startOpenPageTime" replaces the
    // values set above.
    intent.putExtras(extras);
    launcher.startActivity(intent);
    // An nfc_h5_action present and not "0" closes the calling plugin activity unless it is already
    // finishing.
    if ((urlParams.get("nfc_h5_action") != null) && (!"0".equals(urlParams.get("nfc_h5_action"))) && ((context instanceof BasePluginActivity)) && (!((BasePluginActivity)context).isFinishing())) {
      ((BasePluginActivity)context).finish();
    }
    return true;
  }
}
