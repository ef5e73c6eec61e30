package com.tencent.sc.activity;

import com.tencent.sc.widget.PullDownRefreshExpandableListView;

/** Pulling the cooperation tab down asks for its lists again; LISTREFRESH ends the pull if no answer comes. */
public class TabMoreRefreshListener implements PullDownRefreshExpandableListView.OnRefreshListener {
	final TabMoreActivity activity;

	public TabMoreRefreshListener(TabMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.lastRefreshTime = System.currentTimeMillis();
		if (activity.handler != null) {
			activity.handler.sendEmptyMessageDelayed(TabMoreActivity.LISTREFRESH, 30000);
		}
		activity.requestData();
	}
}
