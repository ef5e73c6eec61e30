package com.syteria.activities;

import android.view.View;

/**
 * The embedded page's toolbar: back, forward, refresh, home (the page it was opened with) and the
 * menu button, which opens the current page in the browser.
 */
public class ButtonClickListener implements View.OnClickListener
{
	final QZoneEmbeddedWebActivity activity;

	public ButtonClickListener(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		QZoneEmbeddedWebActivity a = this.activity;
		if (a.webView == null)
			return;
		if (v == a.backButton)
			a.webView.goBack();
		else if (v == a.forwardButton)
			a.webView.goForward();
		else if (v == a.refreshButton)
			a.webView.reload();
		else if (v == a.homeButton)
			a.loadUrl(a.originUrl);
		else if (v == a.menuButton)
			a.loadInMttBrowser(a.currentUrl != null ? a.currentUrl : a.url, true);
	}
}
