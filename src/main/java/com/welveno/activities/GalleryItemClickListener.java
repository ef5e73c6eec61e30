package com.welveno.activities;

import android.view.View;

import com.tencent.widget.AdapterView;

/** A tap on the viewer's picture folds the viewer's controls away, or brings them back. */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private final DLBaseFileViewActivity activity;

	public GalleryItemClickListener(DLBaseFileViewActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.toggleCollapse();
	}
}
