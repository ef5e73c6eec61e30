/*
 * Finishes the verification code screen when the attached view is clicked.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MsgCodeFinishListener implements View.OnClickListener {
	private MsgCodeActivity activity;

	MsgCodeFinishListener(MsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
