/*
 * Click handler that cancels the dialog it was built with whenever the bound view is tapped.
 * Dialog.cancel also runs any cancel listener set on that dialog.
 */
package com.syteria.activities;

import android.app.Dialog;
import android.view.View;

import com.syteria.activities.QZoneSelectFriendActivity;

public class DialogCancelClickListener implements  View.OnClickListener {
	public DialogCancelClickListener(QZoneSelectFriendActivity activity, Dialog dialog)
    {
    this.activity = activity;
    this.dialog = dialog;
    }
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
	final QZoneSelectFriendActivity activity;
	final Dialog dialog;
	}
