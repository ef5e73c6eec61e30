/*
 * Closes the share activity when any dialog button is clicked, then logs it.
 */
package com.tencent.biz;

import android.content.DialogInterface;

import com.tencent.qphone.base.util.QLog;

public class ResultDialogListener implements android.content.DialogInterface.OnClickListener {

	final ShareActivity activity;
	
	public ResultDialogListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored here.
		activity.finish();
		QLog.i("ShareActivity", 2, "back call");
	}

}
