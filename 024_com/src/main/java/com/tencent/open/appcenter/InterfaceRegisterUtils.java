/*
 * Attaches three JavaScript bridges to a WebView: an app-center callback under a fixed name, a
 * database interface backed by appcenter.db, and an image cache interface, the latter two under
 * names they report themselves. The app-center callback is returned so the caller can keep using
 * it.
 */
package com.tencent.open.appcenter;

import android.app.Activity;
import android.webkit.WebView;

import com.tencent.open.base.api.DBInterface;
import com.tencent.open.base.api.ImageCacheInterface;
import com.tencent.open.download.AppCenterJsCallBack;

public class InterfaceRegisterUtils
{
  public static AppCenterJsCallBack registerWebview(Activity paramActivity, WebView paramWebView)
  {
    AppCenterJsCallBack localAppCenterJsCallBack = new AppCenterJsCallBack(paramActivity, paramWebView);
    paramWebView.addJavascriptInterface(localAppCenterJsCallBack, "QzoneAppCenter");
    DBInterface localDBInterface = new DBInterface(paramActivity, paramWebView, "appcenter.db", 1);
    paramWebView.addJavascriptInterface(localDBInterface, localDBInterface.getInterfaceName());
    ImageCacheInterface localImageCacheInterface = new ImageCacheInterface(paramWebView);
    paramWebView.addJavascriptInterface(localImageCacheInterface, localImageCacheInterface.getInterfaceName());
    return localAppCenterJsCallBack;
  }
}
