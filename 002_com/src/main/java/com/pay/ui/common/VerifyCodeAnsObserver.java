/*
 * Relays verification-code HTTP results to the owning activity: error and finish both dismiss its
 * wait dialog, only finish passes the answer to handleAns, and stop does nothing.
 */
package com.pay.ui.common;

import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;

final class VerifyCodeAnsObserver implements IAPHttpAnsObserver {

	private APPayVerifyCodeActivity activity;
	
	VerifyCodeAnsObserver(APPayVerifyCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(APBaseHttpAns ans) {
		activity.waitDialog.dismiss();
		
	}

	@Override
	public final void onFinish(APBaseHttpAns ans) {
		activity.waitDialog.dismiss();
		APPayVerifyCodeActivity.handleAns(activity, ans);
	}

	@Override
	public final void onStop(APBaseHttpAns ans) {
		
	}

}
