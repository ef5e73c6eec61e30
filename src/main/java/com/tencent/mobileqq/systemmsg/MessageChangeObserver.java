package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.widget.QQToast;

/**
 * SystemMsgActivityNew's message observer: the answer to an action on a system message ends the
 * wait (a failed one is said so, a done one shows the list again), and a loaded page ends the
 * "loading more" footer.
 */
public class MessageChangeObserver extends MessageObserver
{
	final SystemMsgActivityNew activity;

	public MessageChangeObserver(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onMessageResult(String uin, int type, int result)
	{
		if (!AppConstants.SYSTEM_MSG_UIN.equals(uin)) {
			return;
		}
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		if (result != SystemMsgManager.RESULT_OK) {
			QQToast.makeText(this.activity, this.activity.getString(R.string.sysmsg_action_failed), 0).show(this.activity.getTitleBarHeight());
			return;
		}
		this.activity.handler.sendEmptyMessage(SystemMsgActivityNew.MSG_REFRESH);
	}

	@Override
	protected void onHistoryLoaded(boolean isSuccess)
	{
		this.activity.stopLoadMore();
		if (isSuccess) {
			this.activity.handler.sendEmptyMessage(SystemMsgActivityNew.MSG_REFRESH);
		}
	}
}
