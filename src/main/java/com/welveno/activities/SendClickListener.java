package com.welveno.activities;

import android.view.View;

import com.tencent.mobileqq.utils.NetworkUtil;

import java.io.File;

/**
 * LiteFileActivity's send button: the picked files go back to the caller at once, unless they
 * come to more than FILE_SIZE_5MB away from Wi-Fi; then the screen asks first.
 */
public class SendClickListener implements View.OnClickListener
{
	final LiteFileActivity activity;

	public SendClickListener(LiteFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		long total = 0;
		for (Object path : activity.selectedPaths) {
			total += new File((String) path).length();
		}
		if (total > LiteFileActivity.FILE_SIZE_5MB && !NetworkUtil.isWifi(activity)) {
			activity.showConfirmDialog();
		} else {
			activity.returnSelection();
		}
	}
}
