/*
 * Handles a click on a timeout dialog using shared PayContext state. A screenWidth of 0 sets
 * ResponseChecker.errFlag; otherwise payMode 0 opens PayCenterActivity with pass_time_out set to
 * 1, and payMode 1 only clears errFlag.
 */
package com.gardatec.android.qqplugin.request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.gardatec.android.qqplugin.activity.PayCenterActivity;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;

class TimeoutClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	TimeoutClickListener(final Context context) {

		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Checked in order, so screenWidth 0 takes precedence over any payMode; a payMode other
		// than 0 or 1 does nothing and leaves errFlag unchanged.
		if (PayContext.screenWidth == 0) {
			DebugLog.logInfo("paydebug", "新用户超时，本地请求时间戳");

			ResponseChecker.errFlag = true;
			DebugLog.logInfo("paydebug", "mErrFlag=", ResponseChecker.errFlag);

		}else if (PayContext.payMode == 0) {
			DebugLog.logInfo("paydebug", "老用户超时，进入支付中心首页");

			Intent intent = new Intent(context, PayCenterActivity.class);
			intent.putExtra("pass_time_out", 1);
			context.startActivity(intent);

			ResponseChecker.errFlag = false;

		} else if (PayContext.payMode == 1) {
			DebugLog.logInfo("paydebug", "老用户超时，进入我的钱包页面");
			ResponseChecker.errFlag = false;
		}
	}

}
