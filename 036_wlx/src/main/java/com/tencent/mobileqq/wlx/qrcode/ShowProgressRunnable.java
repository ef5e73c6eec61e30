/*
 * Shows the QR progress indicator on the main thread; dispatchQrCode posts it before each refresh
 * that shows loading.
 */
package com.tencent.mobileqq.wlx.qrcode;

class ShowProgressRunnable implements Runnable {
	final QrCodePage page;

	ShowProgressRunnable(QrCodePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.qrCodeView.showQRCodeProgress();
	}
}
