package com.tencent.biz;

import android.view.MotionEvent;
import android.view.View;


public class SearchTouchListener implements android.view.View.OnTouchListener {

	final ShareActivity activity;
	
	public SearchTouchListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Action 1 is ACTION_UP, so the dialog opens on release. Every touch event is consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.showSearchDialog();
		}
		return true;
	}
}
