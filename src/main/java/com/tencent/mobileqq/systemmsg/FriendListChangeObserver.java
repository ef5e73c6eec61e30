package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.app.FriendListObserver;

/** SystemMsgActivityNew's friend list observer: a new friend list or an answered request shows again. */
public class FriendListChangeObserver extends FriendListObserver
{
	final SystemMsgActivityNew activity;

	public FriendListChangeObserver(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete)
	{
		if (isSuccess && this.activity.adapter != null) {
			this.activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onUpdateAnswerAddedFriend(boolean isSuccess, String uin, int result)
	{
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.handler.sendEmptyMessage(SystemMsgActivityNew.MSG_REFRESH);
	}
}
