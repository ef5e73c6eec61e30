/*
 * Cancel callback for the rich error dialog built in onQrCodeFailed. It reports a click only for
 * return codes 253020009 and 253020022, using action ids that end in 2, and does nothing else.
 */
package com.tencent.mobileqq.wlx.qrcode;

import com.tencent.mobileqq.wlx.ui2.ConfirmCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;

class RetryDialogCancelCallback implements ConfirmCallback {
	final QrCodePage page;
	final int retCode;
	
	RetryDialogCancelCallback(QrCodePage page, int retCode) {
		this.page = page;
		this.retCode = retCode;
	}
	
	@Override
	public void onRetryCancel() {
		if (retCode == 253020009) {
			ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000",
					1009, 10090002);
		} else if (retCode == 253020022) {
			ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000",
					1011, 10110002);
		}
	}
}
