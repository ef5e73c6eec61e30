/*
 * Toasts retmsg from a failed refresh when there is no retresult to build a dialog from. A null or
 * empty message falls back to string resource 2131361797.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.text.TextUtils;

import com.tencent.mobileqq.wlx.ui2.ToastHelper;

class ToastMessageRunnable implements Runnable {
	final QrCodePage page;
	final String message;
	
	ToastMessageRunnable(QrCodePage page, String message) {
		this.page = page;
		this.message = message;
	}


	@Override
	public void run() {
		ToastHelper.show(page.activity, 
				TextUtils.isEmpty(message) ?
						page.activity.getString(2131361797) : message,
						1);
	}
}
