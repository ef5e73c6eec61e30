/*
 * Runnable that toasts an error from a failed stop request on the page's activity. QrCodePage
 * posts it to the main handler when onStopError has no result JSON to turn into a dialog.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.text.TextUtils;

import com.tencent.mobileqq.wlx.ui2.ToastHelper;

class ErrorToastRunnable implements Runnable {
	final QrCodePage page;
	final String errMsg;
	
	ErrorToastRunnable(QrCodePage page, String errMsg) {
		this.page = page;
		this.errMsg = errMsg;
	}

	@Override
	public void run() {
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to string resource
		// 2131361797.
		ToastHelper.show(page.activity, 
				TextUtils.isEmpty(errMsg) ?
						page.activity.getString(2131361797) : errMsg,
				1);
	}
}
