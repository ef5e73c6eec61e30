package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** The loading progress of TroopSeedActivity's page moves its progress bar; a page with no title given takes the page's own. */
public class SeedWebChromeClient extends WebChromeClient
{
	private final TroopSeedActivity activity;

	public SeedWebChromeClient(TroopSeedActivity activity, Object unused)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		if (TextUtils.isEmpty(activity.getIntent().getStringExtra("webkit_title")) && !TextUtils.isEmpty(title)) {
			activity.setTitle(title);
		}
	}
}
