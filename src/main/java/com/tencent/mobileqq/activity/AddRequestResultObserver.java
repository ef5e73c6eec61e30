package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.systemmsg.SystemMsgManager;

/** AddRequestActivity's message observer: the answer to the action it sent on the system message. */
public class AddRequestResultObserver extends MessageObserver
{
	final AddRequestActivity activity;

	public AddRequestResultObserver(AddRequestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onMessageResult(String uin, int type, int result)
	{
		if (AppConstants.SYSTEM_MSG_UIN.equals(uin)) {
			this.activity.onActionResult(result == SystemMsgManager.RESULT_OK);
		}
	}
}
