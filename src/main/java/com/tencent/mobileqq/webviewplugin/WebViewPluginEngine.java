package com.tencent.mobileqq.webviewplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import android.app.Activity;

import com.tencent.common.app.AppInterface;
import com.tencent.smtt.sdk.WebView;

/**
 * The plugins of one web view. Each plugin is attached to the screen and web view and numbered from
 * 1 in the order given (0 is never a plugin, so a request code with plugin number 0 is the
 * screen's own). Page events go to the plugins in order until one handles them.
 */
public class WebViewPluginEngine {
	private static final WeakHashMap<WebViewPlugin, Integer> INDEXES = new WeakHashMap<WebViewPlugin, Integer>();

	protected final AppInterface app;
	protected final Activity activity;
	protected final WebView webView;
	private final ArrayList<WebViewPlugin> plugins = new ArrayList<WebViewPlugin>();

	public WebViewPluginEngine(AppInterface app, Activity activity, WebView webView, List plugins) {
		this.app = app;
		this.activity = activity;
		this.webView = webView;
		if (plugins != null) {
			for (Object o : plugins) {
				if (o instanceof WebViewPlugin) {
					WebViewPlugin plugin = (WebViewPlugin) o;
					this.plugins.add(plugin);
					synchronized (INDEXES) {
						INDEXES.put(plugin, this.plugins.size());
					}
					plugin.initRuntime(activity, webView);
				}
			}
		}
	}

	/** The number of plugin in its engine (from 1), or -1 when it is in none. */
	public static int getPluginIndex(WebViewPlugin plugin) {
		synchronized (INDEXES) {
			Integer index = plugin == null ? null : INDEXES.get(plugin);
			return index == null ? -1 : index;
		}
	}

	/** The plugin numbered index (from 1), or null. */
	public WebViewPlugin getPlugin(int index) {
		return index >= 1 && index <= plugins.size() ? plugins.get(index - 1) : null;
	}

	/** Offers a page event to the plugins in order; true once one handled it. */
	public boolean handleEvent(String url, int event, Map args) {
		for (WebViewPlugin plugin : plugins) {
			if (plugin.handleEvent(url, event, args)) {
				return true;
			}
		}
		return false;
	}

	/** Detaches every plugin. */
	public void destroy() {
		for (WebViewPlugin plugin : plugins) {
			plugin.destroy();
			synchronized (INDEXES) {
				INDEXES.remove(plugin);
			}
		}
		plugins.clear();
	}
}
