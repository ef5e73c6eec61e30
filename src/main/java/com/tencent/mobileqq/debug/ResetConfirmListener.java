/*
 * Handles the reset dialog's confirm button: it clears the stored full-text search states,
 * unchecks all six debug switches, closes the dialog and shows a toast.
 */
package com.tencent.mobileqq.debug;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;
import com.tencent.mobileqq.widget.QQToast;

/** Confirms the full-text search reset: clears the module's stored states and turns the switches off. */
public class ResetConfirmListener implements DialogInterface.OnClickListener
{
	final MsgSearchSwitchActivity activity;

	public ResetConfirmListener(MsgSearchSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		SQLiteFTSUtils.resetFtsState(MsgSearchSwitchActivity.accessAppInterface(activity));
		// Unchecking a switch that is on also calls its checked-change listener, if one is set,
		// which stores 0 for that switch again.
		activity.ftsSwitch.setChecked(false);
		activity.ftsSwitchB.setChecked(false);
		activity.ftsSwitchC.setChecked(false);
		activity.ftsSwitchD.setChecked(false);
		activity.ftsSwitchE.setChecked(false);
		activity.ftsSwitchF.setChecked(false);
		dialog.dismiss();
		QQToast.makeText(activity, "FTS模块已重置，重启手Q后生效", 0).show();
	}
}
