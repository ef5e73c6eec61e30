package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/**
 * The embedded QZone page's client: web links load in the page, other schemes go to the app that
 * handles them; each load updates the toolbar's back, forward and home buttons.
 */
public class EmbeddedWebViewClient extends WebViewClient
{
	final QZoneEmbeddedWebActivity activity;

	public EmbeddedWebViewClient(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url == null || url.startsWith("http://") || url.startsWith("https://"))
			return false;
		this.activity.openInBrowser(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		this.activity.currentUrl = url;
		updateButtons(view);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		this.activity.currentUrl = url;
		updateButtons(view);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		if (!QZoneEmbeddedWebActivity.isNetworkConnect())
			this.activity.showToastOnUi("网络无连接");
	}

	private void updateButtons(WebView view)
	{
		if (this.activity.backButton == null)
			return;
		this.activity.backButton.setEnabled(view.canGoBack());
		this.activity.forwardButton.setEnabled(view.canGoForward());
		this.activity.homeButton.setEnabled(this.activity.currentUrl != null
				&& !this.activity.currentUrl.equals(this.activity.originUrl));
	}
}
