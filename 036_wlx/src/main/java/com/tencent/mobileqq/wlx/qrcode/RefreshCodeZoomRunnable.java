/*
 * Posted by GenerateCodeRunnable when a cached cert is no longer usable; it calls refreshCodeZoom
 * on the main thread.
 */
package com.tencent.mobileqq.wlx.qrcode;

class RefreshCodeZoomRunnable implements Runnable {
	final GenerateCodeRunnable task;
	
	RefreshCodeZoomRunnable(GenerateCodeRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.page.qrCodeView.refreshCodeZoom();
	}
}
