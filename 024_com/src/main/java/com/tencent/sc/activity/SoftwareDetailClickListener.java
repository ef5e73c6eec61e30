package com.tencent.sc.activity;

import android.view.View;

/** A software row: opens its detail page. */
public class SoftwareDetailClickListener implements View.OnClickListener {
	final TabMoreActivity activity;
	final String softId;
	final String url;

	public SoftwareDetailClickListener(TabMoreActivity activity, String softId, String url) {
		this.activity = activity;
		this.softId = softId;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		TabMoreActivity.openUrlOrToastFor(activity, url);
	}
}
