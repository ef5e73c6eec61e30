package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.DialogInterface;

/** The "this chat costs beans" dialog: confirm starts the chat, cancel closes the dialog. */
public class CostBeanDialogListener implements DialogInterface.OnClickListener {
	final EffectSettingUi ui;

	public CostBeanDialogListener(EffectSettingUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 1 && ui.mApp != null) {
			ui.mApp.notifyEvent(new Object[] { Integer.valueOf(158) });
			ui.checkAutoStatus();
		}
	}
}
