/*
 * Stands in for the browser view of the app maker's browser core SDK (not served by any registry):
 * the platform browser (android.webkit.WebView) does its work. The view holds one, filling it, and
 * hands on the pages it is asked for, its settings (WebSettings), the clients' callbacks, the
 * download listener and the script interfaces.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {
	private android.webkit.WebView platform;
	private WebSettings settings;
	private WebViewClient webViewClient = new WebViewClient();
	private WebChromeClient webChromeClient;

	public WebView(Context context) {
		super(context);
		init(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		platform = new android.webkit.WebView(context);
		addView(platform, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		settings = new WebSettings(platform.getSettings());
		platform.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
			}

			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				webViewClient.onPageStarted(WebView.this, url, favicon);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				webViewClient.onPageFinished(WebView.this, url);
			}

			@Override
			public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
				webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}

			@Override
			public void onLoadResource(android.webkit.WebView view, String url) {
				webViewClient.onLoadResource(WebView.this, url);
			}
		});
		platform.setWebChromeClient(new android.webkit.WebChromeClient() {
			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				if (webChromeClient != null) {
					webChromeClient.onProgressChanged(WebView.this, newProgress);
				}
			}

			@Override
			public void onReceivedTitle(android.webkit.WebView view, String title) {
				if (webChromeClient != null) {
					webChromeClient.onReceivedTitle(WebView.this, title);
				}
			}
		});
	}

	public static void setWebContentsDebuggingEnabled(boolean enabled) {
		android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
	}

	/** The platform browser follows the network's state itself: there is nothing to switch on. */
	public static void enablePlatformNotifications() {
	}

	/** As enablePlatformNotifications: nothing to switch off. */
	public static void disablePlatformNotifications() {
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

	public void setDownloadListener(final DownloadListener listener) {
		platform.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
	}

	public void addJavascriptInterface(Object object, String name) {
		platform.addJavascriptInterface(object, name);
	}

	public void removeJavascriptInterface(String name) {
		platform.removeJavascriptInterface(name);
	}

	public void loadUrl(String url) {
		platform.loadUrl(url);
	}

	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		platform.loadUrl(url, additionalHttpHeaders);
	}

	public void loadData(String data, String mimeType, String encoding) {
		platform.loadData(data, mimeType, encoding);
	}

	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		platform.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	public void reload() {
		platform.reload();
	}

	public void stopLoading() {
		platform.stopLoading();
	}

	public String getUrl() {
		return platform.getUrl();
	}

	public String getOriginalUrl() {
		return platform.getOriginalUrl();
	}

	public String getTitle() {
		return platform.getTitle();
	}

	public boolean canGoBack() {
		return platform.canGoBack();
	}

	public void goBack() {
		platform.goBack();
	}

	public boolean canGoForward() {
		return platform.canGoForward();
	}

	public void goForward() {
		platform.goForward();
	}

	public void clearHistory() {
		platform.clearHistory();
	}

	public void clearCache(boolean includeDiskFiles) {
		platform.clearCache(includeDiskFiles);
	}

	@SuppressWarnings("deprecation")
	public void clearView() {
		platform.clearView();
	}

	public void onPause() {
		platform.onPause();
	}

	public void onResume() {
		platform.onResume();
	}

	public void destroy() {
		removeView(platform);
		platform.destroy();
	}

	public int getContentHeight() {
		return platform.getContentHeight();
	}

	public Bitmap getFavicon() {
		return platform.getFavicon();
	}

	/** The browser core's own engine controls; null, since the platform browser has no such engine. */
	public IX5WebViewExtension getX5WebViewExtension() {
		return null;
	}
}
