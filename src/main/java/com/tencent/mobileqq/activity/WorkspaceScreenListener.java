package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.widget.Workspace;

/** A swipe between ContactActivity's pages selects the page's tab. */
public class WorkspaceScreenListener implements Workspace.OnScreenChangeListener
{
	final ContactActivity activity;

	public WorkspaceScreenListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScreenChanged(int screen)
	{
		this.activity.tabWidget.setCurrentTab(screen);
		this.activity.updateTabColors();
		if (screen == 0)
			this.activity.lebaRedDot.setVisibility(View.GONE);
	}

	@Override
	public void onScreenChanging(int screen)
	{
	}
}
