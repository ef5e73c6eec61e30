package com.tencent.mobileqq.webprocess;

import android.app.Activity;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.webviewplugin.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/** Sets up the web screens' pieces: the plugin engine each web view carries. */
public class WebAccelerateHelper
{
  private static WebAccelerateHelper instance;

  public static synchronized WebAccelerateHelper getInstance()
  {
    if (instance == null)
      instance = new WebAccelerateHelper();
    return instance;
  }

  /** An engine with the given plugins, each attached to the screen and the web view. */
  public WebViewPluginEngine createPluginEngine(AppInterface app, Activity activity, WebView webView, List plugins)
  {
    return new WebViewPluginEngine(app, activity, webView, plugins);
  }
}
