/*
 * Handles the reply to the thirdPartyLogin call made at the end of AccountInfoActivity.onCreate.
 * On success it rereads the stored phone and shows it only if it is non-empty, otherwise leaving
 * the earlier text. On failure it logs the code and message and shows the unbound text.
 */
package com.melretra.qq.activity.account;

import android.content.Context;
import android.text.TextUtils;

import com.tool.listener.ResultCallback;
import com.tool.model.LogonInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tencent.mobileqq.R;

final class CheckBundleCallback extends ResultCallback {
	private AccountInfoActivity activity;

	CheckBundleCallback(AccountInfoActivity outActivity, Context context) {
		super(context);
		activity = outActivity;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The cast throws ClassCastException if the reply is not a LogonInfo. The value itself is
		// only passed on to the base class.
		LogonInfo info = (LogonInfo) obj;
		super.onSuccess(info);
		String tmp = CardPrefs.getString("cur_account_phone", "");
		if (!TextUtils.isEmpty(tmp)) {
			activity.phoneText.setText(CardPrefs.getString("cur_account_phone", ""));
		}
		return;
	}

	@Override
	public final void onFailure(String code, String msg) {
		super.onFailure(code, msg);
		Log2.info(activity.TAG, "checkBundle() ...get code: " + code + " ,error: " + msg);
		activity.phoneText.setText(R.string.activity_account_info_unbind_text);
	}
}
