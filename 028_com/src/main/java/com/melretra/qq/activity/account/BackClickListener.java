/*
 * Click listener that sends a tap on the account screen's back icon to the activity's
 * onBackPressed, so it acts like the system back key.
 */
package com.melretra.qq.activity.account;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private AccountInfoActivity activity;

	BackClickListener(AccountInfoActivity outActivity) {
		activity = outActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
