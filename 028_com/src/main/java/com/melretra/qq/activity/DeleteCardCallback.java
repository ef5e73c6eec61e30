/*
 * Success callback for a delete-card request that casts the result to String and forwards it to
 * the base class. The activity argument is not stored.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;

final class DeleteCardCallback extends ResultCallback {
	DeleteCardCallback(CloudCardRchargePayActivity activity, Context context) {
		super(context);
	}

	@Override
	public final void onSuccess(Object paramObject) {
		String result = (String) paramObject;
		super.onSuccess(result);
		"deleteCard".equals(result);
	}
}
