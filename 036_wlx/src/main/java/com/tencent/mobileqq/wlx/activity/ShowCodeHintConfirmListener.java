/*
 * Confirm handler for the network hint dialog. It reports the click, then reloads the show-code
 * presenter if a network is available. Without a network it shows the msg_set_network string as a
 * toast.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.ui2.ConfirmCallback;
import com.tencent.mobileqq.wlx.ui2.ToastHelper;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.NetworkUtil2;

class ShowCodeHintConfirmListener implements ConfirmCallback {
	final ShowCodeHintListener parent;

	ShowCodeHintConfirmListener(ShowCodeHintListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		ReportManager2
				.getInstance()
				.reportEventWithAct(
						ReportConstant.ModuleEventName.CLICK,
						"",
						"",
						1007,
						10070002);

		// The report is sent before this check, so it fires whether or not the reload happens.
		if (NetworkUtil2.isNetworkAvailable()) {
			this.parent.activity.mShowCodePresenter
					.reload();
		} else {
			ToastHelper.show(this.parent.activity,
					this.parent.activity.getString(R.string.msg_set_network),
					2);
		}
	}
}
