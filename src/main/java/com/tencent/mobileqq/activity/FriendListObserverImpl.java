package com.tencent.mobileqq.activity;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.mobileqq.widget.QQToast;

/**
 * GroupManagerActivity's friend list answers: each answer to a group request ends the wait (the
 * waiting dialog closes once its shortest showing is over) and the list is shown again from the
 * stored groups, which a failed request leaves as they were; a failure also says so. A new group
 * is scrolled to.
 */
public class FriendListObserverImpl extends FriendListObserver
{
	final GroupManagerActivity activity;

	public FriendListObserverImpl(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	private void answered(boolean isSuccess)
	{
		GroupManagerActivity.setWaitingDone(activity, true);
		GroupManagerActivity.setNeedRefresh(activity, true);
		if (!isSuccess) {
			QQToast.makeText(BaseApplicationImpl.sApplication, R.string.group_manager_failed, 0).show();
		}
		activity.dismissWaitingDialog(true);
	}

	@Override
	protected void onAddGroupResp(boolean isSuccess, GroupActionResp resp)
	{
		answered(isSuccess);
		if (isSuccess) {
			GroupManagerActivity.getMessageHandler(activity).sendEmptyMessage(457);
		}
	}

	@Override
	protected void onRenameGroupResp(boolean isSuccess, GroupActionResp resp)
	{
		answered(isSuccess);
	}

	@Override
	protected void onDeleteGroupResp(boolean isSuccess, GroupActionResp resp)
	{
		answered(isSuccess);
	}

	@Override
	protected void onResortGroupResp(boolean isSuccess, GroupActionResp resp)
	{
		answered(isSuccess);
	}

	@Override
	protected void onSetGroupFailResp()
	{
		answered(false);
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete)
	{
		if (isSuccess) {
			GroupManagerActivity.getMessageHandler(activity).sendEmptyMessage(456);
		}
	}
}
