/*
 * Main-thread follow-up to QrCodePage.onGenFailed. It hides the QR progress and toasts one of two
 * string resources, chosen by the generator's return code.
 */
package com.tencent.mobileqq.wlx.qrcode;

import com.tencent.mobileqq.wlx.ui2.ToastHelper;

class GenFailedRunnable implements Runnable {
	final QrCodePage page;
	final int retCode;
	
	GenFailedRunnable(QrCodePage page, int retCode) {
		this.page = page;
		this.retCode = retCode;
	}

	@Override
	public void run() {
		page.qrCodeView.hideQRCodeProgress();
		// Only -2 selects resource 2131361806; every other code, including 0 and positive values,
		// shows 2131361805.
		if (retCode == -2) {
			ToastHelper.show(page.activity, page.activity.getString(2131361806), 1);
		} else {
			ToastHelper.show(page.activity, page.activity.getString(2131361805), 1);
		}
	}
}
