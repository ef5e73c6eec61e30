/*
 * Receives the balance answer for a request that APBalanceActivity sent directly with keys it
 * already held. onFinish stops the header animation, sets isUILaunched and shows the balance.
 * onError and onStop share one path: stop the animation, pop the screen and report -1 with the
 * answer's result message.
 */
package com.pay.account;

import com.pay.AndroidPay;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.tool.APCommMethod;
import com.pay.ui.common.APUICommonMethod;

final class BalanceActivityObserver implements IAPHttpAnsObserver {
	private APBalanceActivity activity;

	BalanceActivityObserver(APBalanceActivity balanceactivity) {
		activity = balanceactivity;
	}

	@Override
	public final void onError(APBaseHttpAns basehttpans) {
		activity.head.stopAnnimation();
		APUICommonMethod.popActivity();
		APCommMethod.balanceErrorCallBack(-1,
				basehttpans.getResultMessage());
	}

	@Override
	public final void onFinish(APBaseHttpAns basehttpans) {
		activity.head.stopAnnimation();
		AndroidPay.singleton().isUILaunched = true;
		APBalanceActivity.setAccountBalance(activity);
	}

	@Override
	public final void onStop(APBaseHttpAns basehttpans) {
		activity.head.stopAnnimation();
		APUICommonMethod.popActivity();
		APCommMethod.balanceErrorCallBack(-1,
				basehttpans.getResultMessage());
	}
}
