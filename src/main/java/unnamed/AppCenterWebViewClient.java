package unnamed;

import android.graphics.Bitmap;

import com.tencent.plugin.qappcenter.AppCenterBaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** The app centre page's client: hands the page's loading to its screen. */
public class AppCenterWebViewClient extends WebViewClient {
	final AppCenterBaseActivity activity;

	public AppCenterWebViewClient(AppCenterBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * A screen may take an address for itself (shouldInterceptUrl); one that redirects
	 * (shouldOverrideUrlLoading) opens the address in its own page.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.shouldInterceptUrl(view, url)) {
			return true;
		}
		if (activity.shouldOverrideUrlLoading(view, url)) {
			view.loadUrl(url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.onPageFinished(view, url);
	}
}
