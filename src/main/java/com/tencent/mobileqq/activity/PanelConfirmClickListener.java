package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;

/** The button beside the search panel's field (cancel): closes the panel. */
public class PanelConfirmClickListener implements View.OnClickListener {
	final AddTroopMemberActivity activity;
	final Dialog dialog;

	public PanelConfirmClickListener(AddTroopMemberActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
