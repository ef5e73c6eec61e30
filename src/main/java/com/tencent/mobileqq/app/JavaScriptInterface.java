package com.tencent.mobileqq.app;

/**
 * Marks an object that the app binds to a web page as a script interface (WebView
 * addJavascriptInterface): the game centre's download bridge and the push banner's bridge.
 */
public interface JavaScriptInterface {
}
