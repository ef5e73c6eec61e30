package com.tencent.mobileqq.webviewplugin;

import android.content.Intent;

/**
 * A web screen that hosts plugins: it starts screens for a plugin and packs the plugin's own
 * request code with the web view's and plugin's numbers so the answer comes back to that plugin.
 */
public interface WebViewPluginContainer {
	/** Starts intent for plugin; returns the packed request code, -1 when it can't be packed. */
	int pluginStartActivityForResult(WebViewPlugin plugin, Intent intent, byte code);

	/** The request code that carries plugin's code back to plugin, or -1. */
	int switchRequestCode(WebViewPlugin plugin, byte code);
}
