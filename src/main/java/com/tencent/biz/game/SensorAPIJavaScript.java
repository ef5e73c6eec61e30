package com.tencent.biz.game;

import com.tencent.mobileqq.webviewplugin.WebViewPlugin;

/**
 * The plugin through which web pages ask for the device's sensors. The pages of this build make no
 * such call, so it handles none (each hook of WebViewPlugin answers "not handled").
 */
public class SensorAPIJavaScript extends WebViewPlugin
{
}
