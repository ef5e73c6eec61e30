/*
 * Shows a two-button dialog on the show-code activity with a fixed message string. The left cancel
 * button's listener does nothing. The right go-setting button opens city selection with the city
 * code stored at construction.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.ui2.DialogBuilder;
import com.tencent.mobileqq.wlx.ui2.DialogConfig;
import com.tencent.mobileqq.wlx.util.DialogUtil2;

class ShowCodeCityDialogTask implements Runnable {
	final ShowCodeActivity activity;
	final String cityCode;

	ShowCodeCityDialogTask(ShowCodeActivity activity, String cityCode) {
		this.activity = activity;
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		// Both listeners receive this task, so they can still reach the activity and city code
		// after run returns.
		DialogConfig dialogConfig = new DialogBuilder()
				.setStyle(2)
				.setMessage(this.activity
						.getString(R.string.dialog_show_code_city_title))
				.setMessageGravity(16)
				.setLeftText(this.activity.getString(R.string.dialog_cancel)).setLeftTag("onLeftBtnClick")
				.setCancelListener(new ShowCodeCityDialogCancel(this))
				.setRightText(this.activity.getString(R.string.dialog_go_setting))
				.setConfirmListener(new ShowCodeCityDialogConfirm(this)).setRequestCode(1000).build();

		DialogUtil2.show(this.activity, dialogConfig);
	}
}
