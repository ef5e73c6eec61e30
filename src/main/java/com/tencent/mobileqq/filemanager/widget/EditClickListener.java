package com.tencent.mobileqq.filemanager.widget;

import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * The edit button of a SendBottomBar: tells the screen's click listener to edit (rename) the
 * current edit target. The button is enabled only while there is one.
 */
public class EditClickListener implements View.OnClickListener {
	final SendBottomBar bar;

	public EditClickListener(SendBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if (FileManagerUtil.getEditTarget() == null || bar.clickListener == null) {
			return;
		}
		bar.clickListener.onRename();
	}
}
