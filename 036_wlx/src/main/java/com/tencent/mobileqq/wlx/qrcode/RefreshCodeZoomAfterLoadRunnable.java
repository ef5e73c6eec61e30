/*
 * Posted by GenerateCodeRunnable when no cert is cached; it calls refreshCodeZoom on the main
 * thread.
 */
package com.tencent.mobileqq.wlx.qrcode;

class RefreshCodeZoomAfterLoadRunnable implements Runnable {
	final GenerateCodeRunnable task;
	
	RefreshCodeZoomAfterLoadRunnable(GenerateCodeRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.page.qrCodeView.refreshCodeZoom();
	}
}
