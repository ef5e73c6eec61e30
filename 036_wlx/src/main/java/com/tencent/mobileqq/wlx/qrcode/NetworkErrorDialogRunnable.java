/*
 * Posted by dispatchQrCode for a UI-initiated request when no network is available. It shows a
 * one-button dialog with no dismiss callback.
 */
package com.tencent.mobileqq.wlx.qrcode;

class NetworkErrorDialogRunnable implements Runnable {
	final QrCodePage page;
	
	NetworkErrorDialogRunnable(QrCodePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.qrCodeView.showOneButtonCommonDialog(page.activity.getString(2131361846),
				page.activity.getString(2131361820), null);
	}
}
