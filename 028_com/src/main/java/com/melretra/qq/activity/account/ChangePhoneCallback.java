/*
 * Result callback for the change-phone confirm dialog shown by AccountInfoActivity. Only a result
 * equal to "7" opens MsgCodeActivity with the change title. It uses request code 10, so the
 * activity's onActivityResult picks up the returned phone. Other results do nothing beyond the
 * base class.
 */
package com.melretra.qq.activity.account;

import android.content.Context;
import android.content.Intent;

import com.tool.listener.ResultCallback;
import com.tool.util.Log2;
import com.tencent.mobileqq.R;
import com.melretra.qq.activity.MsgCodeActivity;

final class ChangePhoneCallback extends ResultCallback<String> {

	private AccountInfoActivity activity;

	ChangePhoneCallback(AccountInfoActivity outActivity, Context context) {
		super(context);
		activity = outActivity;
	}

	@Override
	public final void onSuccess(String ret) {
		super.onSuccess(ret);
		if ("7".equals(ret)) {
			Log2.info(activity.TAG, "change bundle phone number !");
			Intent intent = new Intent(activity, MsgCodeActivity.class);
			intent.putExtra("tetile", activity.getResources().getString(R.string.textChangeBundleTitle2));
			activity.startActivityForResult(intent, 10);
		}
	}
}
