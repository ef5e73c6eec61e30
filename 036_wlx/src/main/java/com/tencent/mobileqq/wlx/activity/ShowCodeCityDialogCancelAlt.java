/*
 * Cancel listener for the dialog with a caller-given message; its dismiss handler is empty, so
 * cancelling runs no code here.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.ui2.DialogListener;

class ShowCodeCityDialogCancelAlt implements DialogListener {
	final ShowCodeCityDialogTaskAlt parent;

	ShowCodeCityDialogCancelAlt(ShowCodeCityDialogTaskAlt parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
	}
}
