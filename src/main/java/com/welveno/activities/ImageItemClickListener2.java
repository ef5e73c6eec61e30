package com.welveno.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.component.thread.Future;
import com.welveno.util.file.ImageInfo;

/**
 * A tap in LiteImageActivity's grid picks or unpicks the picture. A picked picture gets its
 * thumbnail made in the background; pendingFutures pairs up with selectedImages by index.
 */
public class ImageItemClickListener2 implements AdapterView.OnItemClickListener
{
	final LiteImageActivity activity;

	public ImageItemClickListener2(LiteImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ImageInfo image = (ImageInfo) parent.getAdapter().getItem(position);
		if (LiteImageActivity.access$500(activity, image)) {
			int index = activity.selectedImages.indexOf(image);
			((Future) activity.pendingFutures.remove(index)).cancel();
			LiteImageActivity.access$1100(activity, image);
		} else {
			if (!LiteImageActivity.access$600(activity)) {
				return;
			}
			LiteImageActivity.access$700(activity, image);
			activity.pendingFutures.add(new SendInfoFuture(activity, image));
		}
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
