package com.tencent.mobileqq.activity.contact;

/**
 * Discussion answers that DiscussionListActivity hears. The answer to its pull-to-refresh request
 * folds the header away (message 1, after PULL_REFRESH_RESULT_DISAPPEAR_DELAY) and, when it
 * succeeded, keeps the refresh time; any discussion change redraws the list.
 */
public class DiscussionObserver extends com.tencent.mobileqq.app.DiscussionObserver
{
	final DiscussionListActivity activity;

	public DiscussionObserver(DiscussionListActivity activity)
	{
		this.activity = activity;
	}

	protected void onDiscussionInit(boolean isSuccess)
	{
		if (this.activity.isRefreshing) {
			this.activity.isRefreshing = false;
			if (isSuccess) {
				this.activity.saveRefreshTime();
			}
			this.activity.handler.sendEmptyMessageDelayed(1, 1200L);
		}
		this.activity.refreshList();
	}

	protected void onDiscussionNameChanged(boolean isSuccess, String errorMsg)
	{
		this.activity.refreshList();
	}

	protected void onDiscussionInfoUpdated(boolean isSuccess, String discussId)
	{
		this.activity.refreshList();
	}
}
