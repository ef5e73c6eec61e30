/*
 * Cancel listener for the network hint dialog. On dismiss it only reports a click event under
 * module 1007 with action 10070001; the confirm button reports under the same module.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.ui2.DialogListener;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;

class ShowCodeHintCancelListener implements DialogListener {
	final ShowCodeHintListener parent;

	ShowCodeHintCancelListener(ShowCodeHintListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
		ReportManager2
				.getInstance()
				.reportEventWithAct(
						ReportConstant.ModuleEventName.CLICK,
						"",
						"",
						1007,
						10070001
				);

	}
}
