/*
 * Posted by dispatchQrCode when AccountManager2 has no CertInfo. It hides the QR progress, then
 * shows a one-button dialog whose dismissal finishes the activity through FinishActivityCallback.
 */
package com.tencent.mobileqq.wlx.qrcode;

class ExitDialogRunnable implements Runnable {
	final QrCodePage page;
	
	ExitDialogRunnable(QrCodePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.qrCodeView.hideQRCodeProgress();
		page.qrCodeView.showOneButtonCommonDialog(page.activity.getString(2131361804),
				page.activity.getString(2131361798), new FinishActivityCallback(this));
	}
}
