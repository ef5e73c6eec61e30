package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

/**
 * When TroopSeedActivity's progress dialog closes (done, or cancelled by the user) the screen lets
 * go of it and of the QR code observer it waited for, so a new request can start. (Not
 * unnamed.ProgressDismissListener, which serves MayKnowManActivity.)
 */
public class ProgressDismissListener implements DialogInterface.OnDismissListener
{
	private final TroopSeedActivity activity;

	public ProgressDismissListener(TroopSeedActivity activity)
	{
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog)
	{
		if (dialog == activity.progressDialog) {
			activity.progressDialog = null;
		}
		if (activity.qrCodeObserver != null) {
			activity.app.removeObserver(activity.qrCodeObserver);
			activity.qrCodeObserver = null;
		}
	}
}
