package com.tencent.mobileqq.activity;

import android.view.MotionEvent;
import android.view.View;

/** A tap on AddTroopMemberActivity's search field opens the search panel. */
public class SearchEditTouchListener implements View.OnTouchListener {
	final AddTroopMemberActivity activity;

	public SearchEditTouchListener(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.showSearchDialog();
		}
		return true;
	}
}
