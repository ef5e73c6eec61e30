package unnamed;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The page of TroopSeedActivity: the seed page's own links (create, share, invite, done...) are
 * taken by the screen; the progress bar hides when a page ends, and a page that fails shows the
 * error view.
 */
public class SeedWebViewClient extends WebViewClient
{
	private final TroopSeedActivity activity;

	public SeedWebViewClient(TroopSeedActivity activity, Object unused)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return activity.handleSeedUrl(url);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		activity.progressBar.setVisibility(android.view.View.GONE);
		activity.updateLeftView();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		activity.showLoadError(true);
	}
}
