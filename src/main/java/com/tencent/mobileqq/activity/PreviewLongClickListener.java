package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.widget.AdapterView;

/** A long press on a page of the picture preview opens its menu, as the menu key does. */
public class PreviewLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ImagePreviewActivity activity;

	public PreviewLongClickListener(ImagePreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.showActionSheet();
		return true;
	}
}
