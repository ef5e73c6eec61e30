package com.tencent.mobileqq.nearby.school;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Shows a search's suggestions on the UI thread: the list when there are some, the empty view when
 * a name was searched and none came back, neither while the box is empty.
 */
public class MainThreadHandler extends Handler
{
	public static final int MSG_SHOW_COLLEGES = 1;

	final NearbySchoolPickActivity activity;

	public MainThreadHandler(NearbySchoolPickActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what != MSG_SHOW_COLLEGES || activity.isFinishing()) {
			return;
		}
		List<String> names = (List<String>) msg.obj;
		activity.adapter.setNames(names);
		boolean searched = activity.searchInput != null && activity.searchInput.getText().toString().trim().length() > 0;
		boolean found = names != null && !names.isEmpty();
		if (activity.resultList != null) {
			activity.resultList.setVisibility(found ? View.VISIBLE : View.GONE);
		}
		if (activity.emptyView != null) {
			activity.emptyView.setVisibility(searched && !found ? View.VISIBLE : View.GONE);
		}
		if (activity.footerView != null) {
			activity.footerView.setVisibility(found ? View.VISIBLE : View.GONE);
		}
	}
}
