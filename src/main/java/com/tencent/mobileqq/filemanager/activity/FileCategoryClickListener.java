package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;

/**
 * A row of the file assistant's entry page opens what it names (the row's customizeType): the
 * offline files (12), the pictures (13, local category 10), the music (14, local category 1) and
 * the documents (15) of the device; the cloud row (link type 1) opens the cloud drive and the video
 * row (link type 2) the device's videos (local category 2).
 */
public class FileCategoryClickListener implements View.OnClickListener
{
	final FileAssistantActivity activity;

	public FileCategoryClickListener(FileAssistantActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (!(view.getTag() instanceof FileCategoryAdapter.ItemHolder)) {
			return;
		}
		FileCategoryEntity entity = ((FileCategoryAdapter.ItemHolder) view.getTag()).entity;
		if (entity == null) {
			return;
		}
		Intent intent;
		Bundle bundle = new Bundle();
		if (entity.linkType == 1) {
			intent = new Intent(activity, FMCloudActivity.class);
		} else if (entity.linkType == 2) {
			intent = new Intent(activity, LocalFileCategoryBrowserActivity.class);
			bundle.putInt("category", 2);
		} else {
			switch (entity.customizeType) {
			case 12:
				intent = new Intent(activity, FMActivity.class);
				break;
			case 13:
				intent = new Intent(activity, LocalFileCategoryBrowserActivity.class);
				bundle.putInt("category", 10);
				break;
			case 14:
				intent = new Intent(activity, LocalFileCategoryBrowserActivity.class);
				bundle.putInt("category", 1);
				break;
			case 15:
				intent = new Intent(activity, FMLocalFileActivity.class);
				break;
			default:
				return;
			}
		}
		intent.putExtra("bundle", bundle);
		activity.startActivityForResult(intent, 100);
	}
}
