/*
 * Confirm handler for the fixed-message city dialog: opens the city selection page with the city
 * code held by the task that built the dialog.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.ui2.ConfirmCallback;

class ShowCodeCityDialogConfirm implements ConfirmCallback {
	final ShowCodeCityDialogTask parent;

	ShowCodeCityDialogConfirm(ShowCodeCityDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		this.parent.activity.goSelectCityPage(this.parent.cityCode);
	}
}
