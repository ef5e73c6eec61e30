package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.widget.AdapterView;

/**
 * A page of the picture preview is settled: the model follows it, the page counter shows, and the
 * raw-photo button shows when the page's raw photo may still be fetched.
 */
public class ItemSelectListener implements AdapterView.OnItemSelectedListener
{
	final ImagePreviewActivity activity;

	public ItemSelectListener(ImagePreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		activity.model.setSelectedIndex(position);
		activity.showPageIndex(parent, position);
		ImageInfo info = activity.model.getCurrentInfo();
		if (info != null) {
			activity.updateRawPhotoButton(info, ImagePreviewActivity.hasDiskCache(activity, info, 131075));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
