package com.gardatec.tenpayplugin.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The pay screen's waiting dialog: a spinner with the message of what is being waited for. */
public class TenpayProgressDialog extends ProgressDialog {
	public TenpayProgressDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
}
