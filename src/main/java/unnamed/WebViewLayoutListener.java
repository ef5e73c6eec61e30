package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.activity.TroopSeedActivity;

/**
 * A new layout of TroopSeedActivity's page after its history changed (it can now go back, or no
 * longer can) brings the back button's text up to date.
 */
public class WebViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private final TroopSeedActivity activity;
	private Boolean couldGoBack;

	public WebViewLayoutListener(TroopSeedActivity activity)
	{
		this.activity = activity;
	}

	public void onGlobalLayout()
	{
		boolean canGoBack = activity.webView.canGoBack();
		if (couldGoBack == null || couldGoBack.booleanValue() != canGoBack) {
			couldGoBack = Boolean.valueOf(canGoBack);
			activity.updateLeftView();
		}
	}
}
