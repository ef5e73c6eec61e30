/*
 * Reports the outcome of a logon request for MsgCodeActivity. On success, the base callback is
 * notified and the activity then binds the phone using the title and content fixed at
 * construction. On failure, the activity's button is reset and a toast is shown.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.LogonInfo;
import com.tool.util.ToolUtil;

final class MsgCodeLogonCallback extends ResultCallback {
	private MsgCodeActivity activity;
	private String title;
	private String content;

	MsgCodeLogonCallback(MsgCodeActivity activity, Context context,
			String title, String content) {
		super(context);
		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result must be a LogonInfo, or the cast throws before the base callback runs.
		LogonInfo logonInfo = (LogonInfo) result;
		super.onSuccess(logonInfo);
		this.activity.bindPhone(this.title, this.content);
	}

	@Override
	public final void onFailure(String message, String errorCode) {
		super.onFailure(message, errorCode);
		this.activity.resetButton();
		// The toast shows the errorCode argument, not message.
		ToolUtil.showToastText(this.activity, errorCode);
	}
}
