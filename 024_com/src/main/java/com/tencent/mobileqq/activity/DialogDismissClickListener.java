/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;


public class DialogDismissClickListener implements View.OnClickListener
{
	final DiscussionMemberActivity activity;
	final Dialog dialog;
	public DialogDismissClickListener(DiscussionMemberActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) 
	{
		this.dialog.dismiss();
	}
}
