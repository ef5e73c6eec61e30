/*
 * Stands in for the settings of the app maker's browser core SDK (not served by any registry):
 * each setting is handed on to the platform browser's settings (android.webkit.WebSettings) of the
 * WebView that gives it out.
 */
package com.tencent.smtt.sdk;

public class WebSettings {
	public enum PluginState { ON, ON_DEMAND, OFF }

	public enum RenderPriority { NORMAL, HIGH, LOW }

	private final android.webkit.WebSettings platform;

	WebSettings(android.webkit.WebSettings platform) {
		this.platform = platform;
	}

	public String getUserAgentString() {
		return platform.getUserAgentString();
	}

	public void setUserAgentString(String ua) {
		platform.setUserAgentString(ua);
	}

	/** The same as setUserAgentString. */
	public void setUserAgent(String ua) {
		platform.setUserAgentString(ua);
	}

	public void setCacheMode(int mode) {
		platform.setCacheMode(mode);
	}

	public void setJavaScriptEnabled(boolean flag) {
		platform.setJavaScriptEnabled(flag);
	}

	public void setDomStorageEnabled(boolean flag) {
		platform.setDomStorageEnabled(flag);
	}

	public void setDatabaseEnabled(boolean flag) {
		platform.setDatabaseEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setDatabasePath(String path) {
		platform.setDatabasePath(path);
	}

	@SuppressWarnings("deprecation")
	public void setAppCacheEnabled(boolean flag) {
		platform.setAppCacheEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setAppCachePath(String path) {
		platform.setAppCachePath(path);
	}

	public void setAllowFileAccess(boolean allow) {
		platform.setAllowFileAccess(allow);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		platform.setBuiltInZoomControls(enabled);
	}

	public void setDisplayZoomControls(boolean enabled) {
		platform.setDisplayZoomControls(enabled);
	}

	public void setAllowContentAccess(boolean allow) {
		platform.setAllowContentAccess(allow);
	}

	public void setUseWideViewPort(boolean use) {
		platform.setUseWideViewPort(use);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		platform.setLoadWithOverviewMode(overview);
	}

	public void setGeolocationEnabled(boolean flag) {
		platform.setGeolocationEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setSaveFormData(boolean save) {
		platform.setSaveFormData(save);
	}

	@SuppressWarnings("deprecation")
	public void setSavePassword(boolean save) {
		platform.setSavePassword(save);
	}

	public void setNeedInitialFocus(boolean flag) {
		platform.setNeedInitialFocus(flag);
	}

	@SuppressWarnings("deprecation")
	public void setPluginsEnabled(boolean flag) {
		platform.setPluginsEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setPluginState(PluginState state) {
		platform.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
	}

	@SuppressWarnings("deprecation")
	public void setRenderPriority(RenderPriority priority) {
		platform.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
	}
}
