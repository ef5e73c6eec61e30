/*
 * Dismiss listener for the exit dialog that finishes the owning page's activity.
 */
package com.tencent.mobileqq.wlx.qrcode;

import com.tencent.mobileqq.wlx.ui2.DialogListener;

class FinishActivityCallback implements DialogListener {
	final ExitDialogRunnable owner;
	
	FinishActivityCallback(ExitDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		// The isFinishing check keeps a repeated dismiss from calling finish a second time.
		if (!owner.page.activity.isFinishing()) {
			owner.page.activity.finish();
		}
	}
}
