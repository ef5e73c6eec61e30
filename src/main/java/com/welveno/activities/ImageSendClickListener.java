package com.welveno.activities;

import android.view.View;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.welveno.util.file.ImageInfo;

import java.io.File;

/**
 * LiteImageActivity's send button: the picked pictures go back to the caller at once, unless they
 * come to more than FILE_SIZE_5MB away from Wi-Fi; then the screen asks first.
 */
public class ImageSendClickListener implements View.OnClickListener
{
	final LiteImageActivity activity;

	public ImageSendClickListener(LiteImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		long total = 0;
		for (Object image : activity.selectedImages) {
			total += new File(((ImageInfo) image).getPath()).length();
		}
		if (total > LiteImageActivity.FILE_SIZE_5MB && !NetworkUtil.isWifi(activity)) {
			LiteImageActivity.access$300(activity);
		} else {
			LiteImageActivity.access$400(activity);
		}
	}
}
