/*
 * Dismiss listener that finishes the given activity when the dialog is dismissed, but only if
 * finishOnDone was true at construction.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.ui2.DialogListener;

class ConditionalFinishCallback implements DialogListener {
	final boolean finishOnDone;
	final BaseActivity activity;

	ConditionalFinishCallback(BaseActivity activity, boolean finishOnDone) {
		this.activity = activity;
		this.finishOnDone = finishOnDone;
	}

	@Override
	public void onDismiss() {
		if (finishOnDone) {
			activity.finish();
		}
	}
}
