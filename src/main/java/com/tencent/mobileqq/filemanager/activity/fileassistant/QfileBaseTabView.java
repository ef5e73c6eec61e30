package com.tencent.mobileqq.filemanager.activity.fileassistant;

import android.widget.RelativeLayout;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;

import java.util.ArrayList;

/**
 * One tab of the file assistant's QfileTabBarView. The bar builds a tab on first selection, calls
 * init once, and then resumes/pauses it and switches it in and out as the user changes tabs; the
 * activity passes file changes on through the onFiles... calls. release ends the tab.
 */
public abstract class QfileBaseTabView extends RelativeLayout
{
	public BaseFileAssistantActivity activity;
	/** The uin whose files the tab shows; null for the account's own files. */
	protected String uin;

	public QfileBaseTabView(BaseFileAssistantActivity activity)
	{
		this(activity, null);
	}

	public QfileBaseTabView(BaseFileAssistantActivity activity, String uin)
	{
		super(activity);
		this.activity = activity;
		this.uin = uin;
	}

	/** Builds the tab's views and loads its files. */
	public abstract void init();

	/** Loads the tab's files again. */
	public abstract void refresh();

	/** Lets go of what init registered. */
	public void release() {}

	public void onTabResume() {}

	public void onTabPause() {}

	public void onSwitchIn() {}

	public void onSwitchOut() {}

	public int getTabHeight()
	{
		return getHeight();
	}

	public void onFilesUpdated(ArrayList list)
	{
		refresh();
	}

	public void onFilesRemoved(ArrayList list)
	{
		refresh();
	}

	public void onFilesAdded(ArrayList list)
	{
		refresh();
	}

	public void onFilesSelected(ArrayList list) {}

	public void onFilesSorted(ArrayList list)
	{
		refresh();
	}

	public void onFilesRefreshed(ArrayList list)
	{
		refresh();
	}
}
