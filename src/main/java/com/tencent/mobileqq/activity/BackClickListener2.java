package com.tencent.mobileqq.activity;

import android.view.View;

/** AddTroopMemberActivity's back button: leaves without adding anyone. */
public class BackClickListener2 implements View.OnClickListener {
	final AddTroopMemberActivity activity;

	public BackClickListener2(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
