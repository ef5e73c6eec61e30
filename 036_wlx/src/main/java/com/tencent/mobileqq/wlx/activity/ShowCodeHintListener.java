/*
 * Item click listener for the show-code activity. It ignores the clicked position and opens a
 * two-button network hint dialog. Its confirm and cancel buttons go to ShowCodeHintConfirmListener
 * and ShowCodeHintCancelListener, and a show event is reported afterwards.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.control.ItemClickListener;
import com.tencent.mobileqq.wlx.ui2.DialogBuilder;
import com.tencent.mobileqq.wlx.ui2.DialogConfig;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.DialogUtil2;

class ShowCodeHintListener implements ItemClickListener {
	final ShowCodeActivity activity;

	ShowCodeHintListener(ShowCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// Both buttons carry tags here, while the city dialogs tag only the left one; both
		// listeners receive this listener so they can reach the activity.
		DialogConfig dialogConfig = new DialogBuilder()
				.setStyle(2)
				.setMessage(this.activity
						.getString(R.string.dialog_open_network_message))
				.setMessageGravity(17)
				.setLeftText(this.activity.getString(R.string.dialog_cancel))
				.setLeftTag("onLeftBtnClick")
				.setRightText(this.activity.getString(R.string.dialog_start_network))
				.setRightTag("onRightBtnClick")
				.setConfirmListener(new ShowCodeHintConfirmListener(this))
				.setCancelListener(new ShowCodeHintCancelListener(this)).setRequestCode(1000).build();

		DialogUtil2.show(this.activity, dialogConfig);
		// The show event is reported after the dialog is requested, with action 0 under module
		// 1007, the same module both button reports use.
		ReportManager2.getInstance().reportEventWithAct(
				ReportConstant.ModuleEventName.SHOW,
				"",
				"",
				1007,
				0
		);

	}
}
