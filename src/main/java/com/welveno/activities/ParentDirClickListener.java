package com.welveno.activities;

import android.view.View;

import java.io.File;

/** LiteFileActivity's "up" button: lists the folder above, but not above the SD card's root. */
public class ParentDirClickListener implements View.OnClickListener
{
	final LiteFileActivity activity;

	public ParentDirClickListener(LiteFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.currentPath == null || activity.currentPath.equals(activity.sdPath)) {
			return;
		}
		String parent = new File(activity.currentPath).getParent();
		if (parent != null) {
			activity.loadDirectory(parent);
		}
	}
}
