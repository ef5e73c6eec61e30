package com.tencent.mobileqq.wlx.qrcode;

import com.tencent.mobileqq.wlx.ui2.DialogListener;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;

/**
 * Dismiss callback for the same rich error dialog. It reports a click for codes 253020009 and
 * 253020022, using action ids that end in 1.
 */
class RetryDialogDismissCallback implements DialogListener {
	final QrCodePage page;
	final int retCode;
	
	RetryDialogDismissCallback(QrCodePage page, int retCode) {
		this.page = page;
		this.retCode = retCode;
	}

	@Override
	public void onDismiss() {
		if (retCode == 253020009) {
			ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000",
					1009, 10090001);
		} else if (retCode == 253020022) {
			ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000",
					1011, 10110001);
			// Only the 253020022 case also closes the page through finishSelf; 253020009 and every
			// other code leave it open.
			page.qrCodeView.finishSelf();
		}
	}
}
