/*
 * Reports the result of sending a verification code as a toast. On success the result text is
 * shown; on failure the second string, the description, is shown.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.util.ToolUtil;

final class MsgCodeSendCallback extends ResultCallback {
	private MsgCodeActivity activity;

	MsgCodeSendCallback(MsgCodeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		String result = (String) paramObject;
		super.onSuccess(result);
		ToolUtil.showToastText(this.activity, result);
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		super.onFailure(paramString1, paramString2);
		ToolUtil.showToastText(this.activity, paramString2);
	}
}
