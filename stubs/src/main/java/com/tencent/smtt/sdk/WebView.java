/*
 * Stands in for the app maker's browser core SDK (not served by any registry). The stand-in
 * browser loads nothing from the network: every page it is asked for fails as an unreachable host.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebView extends FrameLayout {
	/** Error code handed to WebViewClient.onReceivedError: the host could not be reached. */
	public static final int ERROR_HOST_LOOKUP = -2;

	private static boolean platformNotifications;
	private static boolean contentsDebugging;

	private final WebSettings settings = new WebSettings();
	private final ArrayList<String> history = new ArrayList<String>();
	private final Map<String, Object> javascriptInterfaces = new HashMap<String, Object>();
	private int historyIndex = -1;
	private WebViewClient webViewClient = new WebViewClient();
	private WebChromeClient webChromeClient;
	private DownloadListener downloadListener;
	private String title;
	private boolean destroyed;

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static void setWebContentsDebuggingEnabled(boolean enabled) {
		contentsDebugging = enabled;
	}

	public static void enablePlatformNotifications() {
		platformNotifications = true;
	}

	public static void disablePlatformNotifications() {
		platformNotifications = false;
	}

	public WebSettings getSettings() {
		return settings;
	}

	public View getView() {
		return this;
	}

	public void setWebViewClient(WebViewClient client) {
		webViewClient = client == null ? new WebViewClient() : client;
	}

	public WebViewClient getWebViewClient() {
		return webViewClient;
	}

	public void setWebChromeClient(WebChromeClient client) {
		webChromeClient = client;
	}

	public WebChromeClient getWebChromeClient() {
		return webChromeClient;
	}

	public void setDownloadListener(DownloadListener listener) {
		downloadListener = listener;
	}

	public void addJavascriptInterface(Object object, String name) {
		javascriptInterfaces.put(name, object);
	}

	public void removeJavascriptInterface(String name) {
		javascriptInterfaces.remove(name);
	}

	public void loadUrl(String url) {
		if (destroyed || url == null) {
			return;
		}
		while (history.size() > historyIndex + 1) {
			history.remove(history.size() - 1);
		}
		history.add(url);
		historyIndex = history.size() - 1;
		open(url);
	}

	/**
	 * The headers are dropped in this stub; the real view sends them with the request.
	 */
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		loadUrl(url);
	}

	public void loadData(String data, String mimeType, String encoding) {
		loadDataWithBaseURL(null, data, mimeType, encoding, null);
	}

	/** Local content needs no network: the page starts and finishes with no error. */
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		if (destroyed) {
			return;
		}
		// Nothing is rendered, unlike the real view: data, mimeType, encoding and historyUrl are
		// ignored, and entries after the current one stay in history, which loadUrl would trim.
		String url = baseUrl == null ? "about:blank" : baseUrl;
		history.add(url);
		historyIndex = history.size() - 1;
		webViewClient.onPageStarted(this, url, null);
		progress(100);
		webViewClient.onPageFinished(this, url);
	}

	/** Asks for the page; with no network behind it, the page fails as an unreachable host. */
	private void open(String url) {
		title = null;
		webViewClient.onPageStarted(this, url, null);
		progress(10);
		webViewClient.onReceivedError(this, ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
		progress(100);
		webViewClient.onPageFinished(this, url);
	}

	private void progress(int p) {
		if (webChromeClient != null) {
			webChromeClient.onProgressChanged(this, p);
		}
	}

	public void reload() {
		String url = getUrl();
		if (url != null && !destroyed) {
			open(url);
		}
	}

	/**
	 * Empty in this stub; the real view halts a load in progress.
	 */
	public void stopLoading() {
	}

	public String getUrl() {
		return historyIndex >= 0 && historyIndex < history.size() ? history.get(historyIndex) : null;
	}

	public String getOriginalUrl() {
		return history.isEmpty() ? null : history.get(0);
	}

	/**
	 * Always null in this stub, since no page is read; the real view gives the page's title.
	 */
	public String getTitle() {
		return title;
	}

	public boolean canGoBack() {
		return historyIndex > 0;
	}

	public void goBack() {
		if (canGoBack()) {
			historyIndex--;
			open(getUrl());
		}
	}

	public boolean canGoForward() {
		return historyIndex + 1 < history.size();
	}

	public void goForward() {
		if (canGoForward()) {
			historyIndex++;
			open(getUrl());
		}
	}

	public void clearHistory() {
		String url = getUrl();
		history.clear();
		historyIndex = -1;
		if (url != null) {
			history.add(url);
			historyIndex = 0;
		}
	}

	public void clearCache(boolean includeDiskFiles) {
	}

	public void clearView() {
		title = null;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		destroyed = true;
		javascriptInterfaces.clear();
		history.clear();
		historyIndex = -1;
		downloadListener = null;
		webChromeClient = null;
	}

	/**
	 * Fixed at 0 in this stub, where the real view reports the height of the laid-out page.
	 */
	public int getContentHeight() {
		return 0;
	}

	public Bitmap getFavicon() {
		return null;
	}

	/** The browser core's own engine controls; null, since the stand-in runs no such engine. */
	public IX5WebViewExtension getX5WebViewExtension() {
		return null;
	}
}
