/*
 * Handles the reply to a phone login. On success, the title and content captured at construction
 * are passed to bindPhone. On failure, the button is reset and the description is shown as a
 * toast.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.LogonInfo;
import com.tool.util.ToolUtil;

final class MsgCodeLogonCallback extends ResultCallback {
	private MsgCodeActivity activity;
	/**
	 * Held only so it can be passed to bindPhone after a successful login, along with content.
	 */
	private String title;
	private String content;

	MsgCodeLogonCallback(MsgCodeActivity activity, Context context,
			String paramString1, String paramString2) {
		super(context);
		this.activity = activity;
		this.title = paramString1;
		this.content = paramString2;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		LogonInfo logonInfo = (LogonInfo) paramObject;
		super.onSuccess(logonInfo);
		this.activity.bindPhone(this.title, this.content);
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		super.onFailure(paramString1, paramString2);
		this.activity.resetButton();
		ToolUtil.showToastText(this.activity, paramString2);
	}
}
