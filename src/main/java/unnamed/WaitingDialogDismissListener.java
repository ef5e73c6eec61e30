package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.GroupManagerActivity;

/** GroupManagerActivity's waiting dialog went away: the screen no longer holds it. */
public class WaitingDialogDismissListener implements DialogInterface.OnDismissListener
{
	final GroupManagerActivity activity;

	public WaitingDialogDismissListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		GroupManagerActivity.setWaitingDialog(activity, null);
	}
}
