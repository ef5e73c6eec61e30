package com.tencent.mobileqq.activity;

import android.app.ActionBar;

/**
 * The browser over a see-through window: it shows the page that the "url" extra names, as
 * QQBrowserActivity does, and full-window screens (QQFullWndBrowserActivity) hide its title bar.
 */
public class QQTranslucentBrowserActivity extends QQBrowserActivity
{
	@Override
	protected boolean showsPage()
	{
		return true;
	}

	/** Hides the title bar, so the page fills the window. */
	public void hideTitleBar()
	{
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.hide();
		}
	}
}
