package com.tencent.mobileqq.activity;

import android.view.View;

/** AddDiscusstionActivity's right button: goes back as the back key does (mode 2 to the friends, else out). */
public class CancelClickListener implements View.OnClickListener {
	final AddDiscusstionActivity activity;

	public CancelClickListener(AddDiscusstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.onBackEvent())
			activity.finish();
	}
}
