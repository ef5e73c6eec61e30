/*
 * Closes the full-text search reset dialog and leaves every stored switch state and every switch
 * on the screen unchanged.
 */
package com.tencent.mobileqq.debug;

import android.content.DialogInterface;

/** Cancels the full-text search reset: the states stay. */
public class ResetCancelListener implements DialogInterface.OnClickListener
{
	final MsgSearchSwitchActivity activity;

	public ResetCancelListener(MsgSearchSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
