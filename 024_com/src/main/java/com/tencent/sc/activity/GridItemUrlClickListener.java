package com.tencent.sc.activity;

import android.view.View;

/** A recommended site: opens its page. */
public class GridItemUrlClickListener implements View.OnClickListener {
	final TabMoreActivity activity;
	final String url;

	public GridItemUrlClickListener(TabMoreActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		TabMoreActivity.openUrlOrToastFor(activity, url);
	}
}
