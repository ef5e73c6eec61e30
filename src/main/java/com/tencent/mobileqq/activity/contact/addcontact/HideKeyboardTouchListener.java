package com.tencent.mobileqq.activity.contact.addcontact;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** ClassificationSearchActivity: a touch on the tips or history puts the keyboard away; the touch goes on. */
public class HideKeyboardTouchListener implements View.OnTouchListener
{
	final ClassificationSearchActivity activity;

	public HideKeyboardTouchListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
			}
		}
		return false;
	}
}
