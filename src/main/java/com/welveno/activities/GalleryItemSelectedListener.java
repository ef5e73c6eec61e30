package com.welveno.activities;

import android.view.View;

import com.tencent.widget.AdapterView;

/** The viewer's gallery holds one picture; bringing it to the front shows its state again. */
public class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final DLBaseFileViewActivity activity;

	public GalleryItemSelectedListener(DLBaseFileViewActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.refreshState();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
