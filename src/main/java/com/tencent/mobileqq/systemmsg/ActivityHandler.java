package com.tencent.mobileqq.systemmsg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.app.AppConstants;

/**
 * SystemMsgActivityNew's UI-thread handler: MSG_REFRESH reads the system messages again and shows
 * them; MSG_SHOW_LONGCLICK_DIALOG offers the screen's action sheet.
 */
public class ActivityHandler extends Handler
{
	final SystemMsgActivityNew activity;

	public ActivityHandler(SystemMsgActivityNew activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (this.activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case SystemMsgActivityNew.MSG_REFRESH:
			if (this.activity.adapter == null || this.activity.app == null) {
				return;
			}
			this.activity.mlist = this.activity.app.getMessageFacade().getChatMessageList(AppConstants.SYSTEM_MSG_UIN, 0);
			this.activity.adapter.setData(this.activity.mlist);
			this.activity.updateLeftViewCount();
			break;
		case SystemMsgActivityNew.MSG_SHOW_LONGCLICK_DIALOG:
			this.activity.showActionSheet();
			break;
		default:
			break;
		}
	}
}
