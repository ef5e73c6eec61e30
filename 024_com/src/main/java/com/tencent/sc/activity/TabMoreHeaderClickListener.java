package com.tencent.sc.activity;

import android.view.View;

/** The title's right button ("back to top") scrolls the list to its start. */
public class TabMoreHeaderClickListener implements View.OnClickListener {
	final TabMoreActivity activity;

	public TabMoreHeaderClickListener(TabMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setSelectionFromTop(0, 0);
	}
}
