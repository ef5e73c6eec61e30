/*
 * Stands in for the app maker's browser core SDK (not served by any registry). The stand-in
 * browser loads nothing from the network: every page it is asked for fails as an unreachable host.
 */
package com.tencent.smtt.sdk;

/** Holds the settings callers make; the stand-in browser reads only the user agent. */
public class WebSettings {
	public static final int LOAD_DEFAULT = -1;
	public static final int LOAD_NORMAL = 0;
	public static final int LOAD_CACHE_ELSE_NETWORK = 1;
	public static final int LOAD_NO_CACHE = 2;
	public static final int LOAD_CACHE_ONLY = 3;

	public enum PluginState { ON, ON_DEMAND, OFF }

	public enum RenderPriority { NORMAL, HIGH, LOW }

	public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

	private String userAgent = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";
	private int cacheMode = LOAD_DEFAULT;
	private boolean javaScriptEnabled;
	private boolean domStorageEnabled;
	private boolean databaseEnabled;
	private boolean appCacheEnabled;
	private boolean allowFileAccess = true;
	private boolean builtInZoomControls;
	private boolean useWideViewPort;
	private boolean loadWithOverviewMode;
	private boolean geolocationEnabled;
	private boolean saveFormData = true;
	private boolean savePassword = true;
	private boolean needInitialFocus = true;
	private boolean pluginsEnabled;
	private PluginState pluginState = PluginState.OFF;
	private RenderPriority renderPriority = RenderPriority.NORMAL;
	private String appCachePath;
	private String databasePath;
	private int userAgentId;

	public String getUserAgentString() {
		return userAgent;
	}

	public void setUserAgentString(String ua) {
		if (ua != null) {
			userAgent = ua;
		}
	}

	public void setUserAgent(String ua) {
		setUserAgentString(ua);
	}

	public void setUserAgent(int ua) {
		userAgentId = ua;
	}

	public void setCacheMode(int mode) {
		cacheMode = mode;
	}

	public int getCacheMode() {
		return cacheMode;
	}

	public void setJavaScriptEnabled(boolean flag) {
		javaScriptEnabled = flag;
	}

	public boolean getJavaScriptEnabled() {
		return javaScriptEnabled;
	}

	public void setDomStorageEnabled(boolean flag) {
		domStorageEnabled = flag;
	}

	public boolean getDomStorageEnabled() {
		return domStorageEnabled;
	}

	public void setDatabaseEnabled(boolean flag) {
		databaseEnabled = flag;
	}

	public void setDatabasePath(String path) {
		databasePath = path;
	}

	public void setAppCacheEnabled(boolean flag) {
		appCacheEnabled = flag;
	}

	public void setAppCachePath(String path) {
		appCachePath = path;
	}

	/**
	 * This setter and the other empty ones below (zoom controls and support, content access,
	 * geolocation path, layout algorithm, text zoom, window opening, media gesture) drop their
	 * value in this stub, where the browser core's settings apply it to its engine.
	 */
	public void setAppCacheMaxSize(long size) {
	}

	public void setAllowFileAccess(boolean allow) {
		allowFileAccess = allow;
	}

	public void setBuiltInZoomControls(boolean enabled) {
		builtInZoomControls = enabled;
	}

	public void setDisplayZoomControls(boolean enabled) {
	}

	public void setAllowContentAccess(boolean allow) {
	}

	public void setSupportZoom(boolean support) {
	}

	public void setUseWideViewPort(boolean use) {
		useWideViewPort = use;
	}

	public void setLoadWithOverviewMode(boolean overview) {
		loadWithOverviewMode = overview;
	}

	public void setGeolocationEnabled(boolean flag) {
		geolocationEnabled = flag;
	}

	public void setGeolocationDatabasePath(String path) {
	}

	public void setSaveFormData(boolean save) {
		saveFormData = save;
	}

	public void setSavePassword(boolean save) {
		savePassword = save;
	}

	public void setNeedInitialFocus(boolean flag) {
		needInitialFocus = flag;
	}

	public void setPluginsEnabled(boolean flag) {
		pluginsEnabled = flag;
	}

	public void setPluginState(PluginState state) {
		pluginState = state;
	}

	public PluginState getPluginState() {
		return pluginState;
	}

	public void setRenderPriority(RenderPriority priority) {
		renderPriority = priority;
	}

	public void setLayoutAlgorithm(LayoutAlgorithm l) {
	}

	public void setTextZoom(int textZoom) {
	}

	public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
	}

	public void setMediaPlaybackRequiresUserGesture(boolean require) {
	}
}
