/*
 * Shows a tip dialog with the given message and click listener on a homework activity that is held
 * only through a weak reference, so a posted task neither keeps the activity alive nor opens a
 * dialog on one that is gone.
 */
package com.tencent.mobileqq.troop.homework.plugin;

import android.content.DialogInterface;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.utils.DialogUtil;

import java.lang.ref.WeakReference;

public final class ShowDialogRunnable implements Runnable {

	final WeakReference activityRef;
	final String message;
	final DialogInterface.OnClickListener listener;
	
	public ShowDialogRunnable(final WeakReference activityRef, final String message, final DialogInterface.OnClickListener listener) {
		this.activityRef = activityRef;
		this.message = message;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// The reference must hold a TroopHomeworkBaseActivity, or this cast fails.
		TroopHomeworkBaseActivity activity = (TroopHomeworkBaseActivity) activityRef.get();
		// The dialog is skipped once the activity was collected, has no outer activity, or its
		// outer activity is finishing, so nothing is attached to a window that is going away.
		if (activity == null || activity.getOutActivity() == null || activity.getOutActivity().isFinishing()) {
    		return;
    	}
		DialogUtil.createCustomDialog(activity, 233, activity.getString(R.string.tip), message, listener, null).show();
	}

}
