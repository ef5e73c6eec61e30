/*
 * Cancel listener for the fixed-message city dialog; its dismiss handler is empty, so cancelling
 * runs no code here.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.ui2.DialogListener;

class ShowCodeCityDialogCancel implements DialogListener {
	final ShowCodeCityDialogTask parent;

	ShowCodeCityDialogCancel(ShowCodeCityDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
	}
}
