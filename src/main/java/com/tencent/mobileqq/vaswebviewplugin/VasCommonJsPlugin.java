package com.tencent.mobileqq.vaswebviewplugin;

import com.tencent.mobileqq.webviewplugin.WebViewPlugin;

/**
 * The plugin of the value-added services' common page calls. The pages of this build make no such
 * call, so it handles none (each hook of WebViewPlugin answers "not handled").
 */
public class VasCommonJsPlugin extends WebViewPlugin
{
}
