package com.tencent.sc.activity;

import android.view.View;

/** A title of the top software bar: opens its page. */
public class TopTabUrlClickListener implements View.OnClickListener {
	final TabMoreActivity activity;
	final String url;

	public TopTabUrlClickListener(TabMoreActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		TabMoreActivity.openUrlOrToastFor(activity, url);
	}
}
