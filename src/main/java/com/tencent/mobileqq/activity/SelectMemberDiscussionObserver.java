package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.DiscussionObserver;

/**
 * SelectMemberActivity's discussion observer: when a discussion it asked for is made, or members
 * are added, the loading dialog goes and, on success, the picker closes.
 */
public class SelectMemberDiscussionObserver extends DiscussionObserver
{
	final SelectMemberActivity activity;

	public SelectMemberDiscussionObserver(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onDiscussionCreated(boolean isSuccess, Object[] data)
	{
		done(isSuccess);
	}

	@Override
	protected void onAddMembers(boolean isSuccess, long discussionUin, java.util.ArrayList<String> uins)
	{
		done(isSuccess);
	}

	private void done(boolean isSuccess)
	{
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (isSuccess) {
			activity.finish();
		}
	}
}
