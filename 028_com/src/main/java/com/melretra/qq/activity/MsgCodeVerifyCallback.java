/*
 * Callback for a verify request. On success, the tag captured at construction is passed to
 * onBindSuccess. On failure, the button is reset and the description is shown as a toast.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.util.ToolUtil;

final class MsgCodeVerifyCallback extends ResultCallback {
	private MsgCodeActivity activity;
	/**
	 * Passed unchanged to onBindSuccess when the request succeeds.
	 */
	private String requestTag;

	MsgCodeVerifyCallback(MsgCodeActivity activity, Context context,
			String paramString) {
		super(context);
		this.activity = activity;
		this.requestTag = paramString;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		super.onSuccess(paramObject);
		MsgCodeActivity.onBindSuccess(this.activity, this.requestTag);
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		super.onFailure(paramString1, paramString2);
		this.activity.resetButton();
		ToolUtil.showToastText(this.activity, paramString2);
	}
}
