/*
 * Finishes the bound activity on any broadcast it receives, skipping it when the activity is null
 * or already finishing; the intent's contents are never read.
 */
package com.tencent.mobileqq.wlx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭Activity的Broadcast receiver
 */
class FinishActivityReceiver extends BroadcastReceiver {
	/**
	 * 对应的 Activity
	 */
	final BaseActivity activity;

	FinishActivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
