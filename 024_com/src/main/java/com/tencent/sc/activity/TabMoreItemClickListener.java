package com.tencent.sc.activity;

import android.view.View;

/** Goes back to the top of the cooperation list and refreshes it. */
public class TabMoreItemClickListener implements View.OnClickListener {
	final TabMoreActivity activity;

	public TabMoreItemClickListener(TabMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshList();
	}
}
