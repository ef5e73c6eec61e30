/*
 * Builds the same two-button city dialog, but the message is supplied by the caller. Cancel runs
 * an empty listener, and the go-setting button opens city selection with the city code stored at
 * construction.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.ui2.DialogBuilder;
import com.tencent.mobileqq.wlx.ui2.DialogConfig;
import com.tencent.mobileqq.wlx.util.DialogUtil2;

class ShowCodeCityDialogTaskAlt implements Runnable {
	final ShowCodeActivity activity;
	final String title;
	final String cityCode;

	ShowCodeCityDialogTaskAlt(ShowCodeActivity activity, String title,
			String cityCode) {
		this.activity = activity;
		this.title = title;
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		// The title string becomes the dialog's message body. The listeners keep this task so they
		// can reach the activity and the code.
		DialogConfig dialogConfig = new DialogBuilder()
				.setStyle(2)
				.setMessage(this.title)
				.setMessageGravity(16)
				.setLeftText(this.activity.getString(R.string.dialog_cancel))
				.setLeftTag("onLeftBtnClick")
				.setCancelListener(new ShowCodeCityDialogCancelAlt(this))
				.setRightText(this.activity.getString(R.string.dialog_go_setting))
				.setConfirmListener(new ShowCodeCityDialogConfirmAlt(this)).setRequestCode(1000).build();

		DialogUtil2.show(this.activity, dialogConfig);
	}
}
