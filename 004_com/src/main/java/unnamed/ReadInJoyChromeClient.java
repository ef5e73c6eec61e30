/*
 * Acts as the X5 chrome client for a ReadInJoyWebViewActivity and passes progress and page titles
 * on to it. It runs full-screen custom views by placing them in a black container that covers the
 * decor view. Before entering, it saves the window's fullscreen bit and the requested orientation,
 * and it restores both on hide. The customView/customViewCallback pair is non-null only while a
 * view is shown, and activity.customViewShowing follows the same state. It also grants geolocation
 * through the activity's authorizeConfig and opens a file chooser whose callback is kept on the
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.biz.pubaccount.CustomWebChromeClient;
import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class ReadInJoyChromeClient extends CustomWebChromeClient {

	/**
	 * This and customViewCallback are set together in showCustomView and cleared together in
	 * onHideCustomView. The callback being non-null is the test both methods use for "showing".
	 */
	private View customView;
	private IX5WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Holds only the FLAG_FULLSCREEN bit (1024) as it was before a custom view was shown, so
	 * hiding can put that bit back exactly.
	 */
	private int savedFlags;
	private int savedOrientation;
	/**
	 * Cached loading view, inflated on first request. It is dropped on hide, so the next request
	 * inflates a new one.
	 */
	private View loadingView;
	final ReadInJoyWebViewActivity activity;

	public ReadInJoyChromeClient(ReadInJoyWebViewActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOFROiEFU0ndL3UEnF8i5FfAnwJN0RMiBUYNC2kfNFy8gQ==");
		if (QLog.isColorLevel()) {
			QLog.d("ReadInJoyWebViewBase", 2, "onProgressChanged:" + newProgress);
		}

		this.activity.onProgressChanged(view, newProgress);
	}

	public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOF1dxZBMfwMgQbhkTWU/R7TvUiqwqy8dGGN5KziNveZgshoed0/0sygehoDXaA2194=");
		// A caller that gives no orientation gets the fixed orientation value 10.
		this.showCustomView(view, 10, callback);
	}

	public void onShowCustomView(View view, int orientation, IX5WebChromeClient.CustomViewCallback callback) {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOF1dxZBMfwMgQbhkTWU/R7TKxsfRIDQhEVyOgvueTWa4eJdPjxYpjLJU3mu8Omt17M=");
		this.showCustomView(view, orientation, callback);
	}

	private void showCustomView(View view, int orientation, IX5WebChromeClient.CustomViewCallback callback) {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOGCvQ2w6/w7wor1ipBPEoKsVm1LxfSIZRRmhN107Z13xzWOepXZ1PCa7EzxBbnODIA=");
		if (QLog.isColorLevel()) {
			QLog.d("ReadInJoyWebViewBase", 2, "show custom view called");
		}

		// While a custom view is already showing, a second request is refused by calling its own
		// callback's onCustomViewHidden. The current view and the saved state stay untouched.
		if (this.customViewCallback != null) {
			callback.onCustomViewHidden();
		} else {
			// Orientation and the fullscreen bit are captured before anything changes, because
			// onHideCustomView restores these saved values.
			this.savedOrientation = this.activity.getRequestedOrientation();
			this.savedFlags = this.activity.getWindow().getAttributes().flags & 1024;
			// The container is created once, at MATCH_PARENT on the decor view so it covers the
			// whole window, and is reused for later shows.
			if (this.activity.customViewContainer == null) {
				this.activity.customViewContainer = new FrameLayout(this.activity);
				this.activity.customViewContainer.setBackgroundColor(Color.BLACK);
				ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
				decorView.addView(this.activity.customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}

			this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.activity.setRequestedOrientation(orientation);
			this.activity.customViewShowing = true;
			this.activity.customViewContainer.addView(view);
			this.customView = view;
			this.customViewCallback = callback;
			this.activity.customViewContainer.setVisibility(View.VISIBLE);
		}

	}

	public void onHideCustomView() {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOF1dsUgibj8zgbhkTWU/R7TNM5n78xB4lQ=");
		if (QLog.isColorLevel()) {
			QLog.d("ReadInJoyWebViewBase", 2, "hide custom view called");
		}

		// Does nothing unless a view is showing, so repeated or unmatched hide calls are harmless.
		if (this.customViewCallback != null) {
			this.customView.setKeepScreenOn(false);
			this.activity.customViewContainer.setVisibility(View.GONE);
			this.customViewCallback.onCustomViewHidden();

			// Any exception from removeAllViews is swallowed, so the window flags, orientation and
			// fields below are still restored.
			try {
				this.activity.customViewContainer.removeAllViews();
			} catch (Exception e) {
			}

			// The 1024 mask limits the change to the fullscreen bit. If savedFlags is 0,
			// fullscreen is cleared and every other window flag stays as it is.
			this.activity.getWindow().setFlags(this.savedFlags, 1024);
			this.activity.setRequestedOrientation(this.savedOrientation);
			this.customView = null;
			this.customViewCallback = null;
			this.loadingView = null;
			this.activity.customViewShowing = false;
		}

	}

	public View getVideoLoadingProgressView() {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOHgMOkLc2Aq6gCFxdXlwxb9HeeukJh3ox1IfsbyelwfIg==");
		if (this.loadingView == null) {
			// The view is inflated with no parent, so it is not attached anywhere until the web
			// view places it.
			this.loadingView = LayoutInflater.from(this.activity).inflate(2130905021, (ViewGroup) null);
		}

		return this.loadingView;
	}

	public void onGeolocationPermissionsShowPrompt(String origin,	GeolocationPermissionsCallback callback) {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOHvcIrB4whDbyjzUsvaWfGXHHn8r6kHXDgK2ty+kn6kE8KJv+jp8GwZ3gJ6xXpNE5Io81LL2lnxlxx5/K+pB1w41+MRAsJC09yfg5NJ11hoeA==");
		if (QLog.isColorLevel()) {
			QLog.d("ReadInJoyWebViewBase", 2, "onGeolocationPermissionsShowPrompt:" + origin);
		}

		WebView webview = null;
		// The first registered web view is used only to check for an X5 extension. With no web
		// views, the origin is passed on unchanged.
		if (ReadInJoyWebViewActivity.getWebViews(this.activity).size() > 0) {
			webview = (CustomWebView) ReadInJoyWebViewActivity.getWebViews(this.activity).get(0);
		}

		// an origin without a scheme is turned into an http URL
		if (origin != null && origin.indexOf(58) == -1 && webview != null && webview.getX5WebViewExtension() != null) {
			origin = "http://" + origin + "/";
		}

		// Location is granted only when authorizeConfig gives this origin the
		// "publicAccount.getLocation" right. The final false asks that the decision not be
		// retained, so later prompts are asked again.
		callback.invoke(origin, this.activity.authorizeConfig.hasRight(origin, "publicAccount.getLocation"), false);
	}

	public void onReceivedTitle(WebView webview, String title) {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOFUG9OA1BRGJ/LxN9Qt1eoIMl28Z+vynYgaM8fYKL7cki7CGq1gjpVH");
		// A received title is handed to the activity's onPageFinished together with the web view.
		this.activity.onPageFinished(webview, title);
	}

	public void openFileChooser(ValueCallback filecallback, String acceptType, String capture) {
		PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOFrWrwJ79eBJkYHUvSbmVgEI90U34OvAMlGh2OV9b3ENpdopYwJKywG1rdpwcAAeDY=");
		// The callback is stored on the activity, so the result of request code 0 can be delivered
		// to the page.
		this.activity.fileCallback = filecallback;
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
		this.activity.startActivityForResult(
				Intent.createChooser(intent,
						this.activity.getResources().getString(2131369202)), 0);
	}

}
