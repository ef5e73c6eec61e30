package com.tencent.sc.adapter;

import android.content.Context;
import android.view.View;

/**
 * The "more" button of a feed row: its tag is a QQServiceEntry.Tag for the feed's sender, and a
 * tap opens the service popup for that sender, as a tap on a recent row does.
 */
class FeedAvatarClickListener implements View.OnClickListener {
	private final FeedListDataBinder binder;
	private final Context context;
	private QQServiceEntry entry;

	FeedAvatarClickListener(FeedListDataBinder binder, Context context) {
		this.binder = binder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof QQServiceEntry.Tag)) {
			return;
		}
		if (entry == null) {
			entry = new QQServiceEntry(context);
		}
		entry.onClick(v);
	}
}
