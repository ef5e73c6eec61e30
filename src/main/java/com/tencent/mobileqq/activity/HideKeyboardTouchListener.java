package com.tencent.mobileqq.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Touching AddTroopMemberActivity's search results puts the keyboard away so they can be seen. */
public class HideKeyboardTouchListener implements View.OnTouchListener {
	final AddTroopMemberActivity activity;
	final InputMethodManager imm;

	public HideKeyboardTouchListener(AddTroopMemberActivity activity, InputMethodManager imm) {
		this.activity = activity;
		this.imm = imm;
	}

	public boolean onTouch(View v, MotionEvent event) {
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}
}
