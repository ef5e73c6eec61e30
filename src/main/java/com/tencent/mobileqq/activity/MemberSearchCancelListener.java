package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel area of TroopMemberListActivity's search dialog: closes the dialog (its dismiss listener
 * brings the title bar back).
 */
public class MemberSearchCancelListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;
	private final Dialog dialog;

	public MemberSearchCancelListener(TroopMemberListActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
