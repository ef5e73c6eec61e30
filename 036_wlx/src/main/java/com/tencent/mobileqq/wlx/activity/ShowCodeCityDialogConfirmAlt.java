/*
 * Confirm handler for the dialog with a caller-given message; opens the city selection page with
 * that task's city code.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.ui2.ConfirmCallback;

class ShowCodeCityDialogConfirmAlt implements ConfirmCallback {
	final ShowCodeCityDialogTaskAlt parent;

	ShowCodeCityDialogConfirmAlt(ShowCodeCityDialogTaskAlt parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		this.parent.activity.goSelectCityPage(this.parent.cityCode);
	}
}
