package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobileqq.favorites.activity.RichMediaActivity;

/**
 * The web view client of a rich-media favorite's page: once the page has loaded, the scripts that
 * waited for it (pictures that became ready meanwhile) are run. Links go through the page's
 * onLinkClick, so the view itself follows none.
 */
public class RichMediaWebViewClient extends WebViewClient {
	final RichMediaActivity activity;

	public RichMediaWebViewClient(RichMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.pageLoaded = true;
		if (this.activity.pendingScripts != null && this.activity.pendingScripts.length() > 0) {
			view.loadUrl("javascript:" + this.activity.pendingScripts);
			this.activity.pendingScripts = null;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
