package com.tencent.mobileqq.nearbyvideochat.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.phone.BindNumberActivity;

/** "Bind" of the bind-your-phone dialog: opens the phone binding screen (its result comes back as 1032). */
public class BindPhoneListener implements DialogInterface.OnClickListener {
	final EffectSettingUi ui;
	final Activity activity;

	public BindPhoneListener(EffectSettingUi ui, Activity activity) {
		this.ui = ui;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivityForResult(new Intent(activity, BindNumberActivity.class), 1032);
	}
}
