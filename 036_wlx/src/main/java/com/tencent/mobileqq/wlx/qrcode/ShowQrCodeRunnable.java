/*
 * Carries a generated bitmap from onQrCodeGenerated to the main thread, where showQRCode displays
 * it.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.graphics.Bitmap;

class ShowQrCodeRunnable implements Runnable {
	final QrCodePage page;
	final Bitmap bitmap;
	
	ShowQrCodeRunnable(QrCodePage page, Bitmap bitmap) {
		this.page = page;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		page.qrCodeView.showQRCode(bitmap);
	}
}
