package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The OK button of the dialog that ActivateTenpayAccount$4 shows for retcode 28028403 (the phone
 * number differs from the one the account was registered with): the activate screen closes with
 * OK and "phone_not_same" 1, which the bind-card screen (BindBankActivity.onActivityResult) reads
 * as a cancelled bind.
 */
class ActivateTenpayAccount$4$1 implements DialogInterface.OnClickListener {
	final ActivateTenpayAccount$4 this$0;

	ActivateTenpayAccount$4$1(ActivateTenpayAccount$4 runnable) {
		this.this$0 = runnable;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent();
		data.putExtra("phone_not_same", 1);
		this$0.activity.setResult(Activity.RESULT_OK, data);
		this$0.activity.finish();
	}
}
