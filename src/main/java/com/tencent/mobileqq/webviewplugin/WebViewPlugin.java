package com.tencent.mobileqq.webviewplugin;

import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

import mqq.app.AppActivity;
import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * A piece of a web screen that pages can talk to: the screen hands it page events (handleEvent),
 * scheme links (handleSchemaRequest) and jsbridge calls (handleJsRequest); it answers the page with
 * callJs. Subclasses override what they handle; each hook here handles nothing.
 */
public class WebViewPlugin {
	/** The screen and web view the plugin is attached to. */
	public static class PluginRuntime {
		private final Activity activity;
		private final WebView webView;

		public PluginRuntime(Activity activity, WebView webView) {
			this.activity = activity;
			this.webView = webView;
		}

		public Activity getActivity() {
			return activity;
		}

		/** The runtime of the account the screen runs under; null when the screen has none. */
		public AppRuntime getAppRuntime() {
			if (activity instanceof AppActivity) {
				return ((AppActivity) activity).getAppRuntime();
			}
			if (activity != null && activity.getApplication() instanceof MobileQQ) {
				return ((MobileQQ) activity.getApplication()).getRuntime();
			}
			return null;
		}

		@SuppressWarnings("unchecked")
		public <T extends WebView> T getWebView() {
			return (T) webView;
		}
	}

	public PluginRuntime mRuntime;

	/** Attaches the plugin to its screen; the screen calls this once, then onCreate runs. */
	public final void initRuntime(Activity activity, WebView webView) {
		mRuntime = new PluginRuntime(activity, webView);
		onCreate();
	}

	/** Detaches the plugin; onDestroy runs. */
	public final void destroy() {
		onDestroy();
	}

	protected void onCreate() {
	}

	protected void onDestroy() {
	}

	/** A page event (load started, finished...) with its arguments; true when handled here. */
	protected boolean handleEvent(String url, int event, Map args) {
		return false;
	}

	/** A page event that asks for a value; null when this plugin has none. */
	protected Object handleEvent(String url, int event) {
		return null;
	}

	/** A jsbridge call to pkgName.method; true when handled here. */
	protected boolean handleJsRequest(JsBridgeListener listener, String url, String pkgName, String method, String... args) {
		return false;
	}

	/** A link of a scheme the screen does not know; true when handled here. */
	protected boolean handleSchemaRequest(String url, String scheme) {
		return false;
	}

	/** Runs a script (or calls a page function with these string arguments) in the page. */
	public void callJs(String func, String... args) {
		if (mRuntime == null) {
			return;
		}
		WebView webView = mRuntime.getWebView();
		if (webView == null || func == null) {
			return;
		}
		if (args == null || args.length == 0) {
			webView.loadUrl(func.startsWith("javascript:") ? func : "javascript:" + func);
			return;
		}
		StringBuilder sb = new StringBuilder("javascript:").append(func).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(args[i]);
		}
		sb.append(");void(0);");
		webView.loadUrl(sb.toString());
	}

	/** The answer to a startActivityForResult the plugin made, with its own request code. */
	public void onActivityResult(Intent intent, byte requestCode, int resultCode) {
	}
}
