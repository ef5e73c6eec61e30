package com.tencent.biz.qqstory.shareGroup.create;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch on the overlay hides the keyboard of the group name box, and goes no further. */
public class KeyboardHideTouchListener implements View.OnTouchListener {
	final QQStoryShareGroupCreateFragment fragment;

	public KeyboardHideTouchListener(QQStoryShareGroupCreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(fragment.shareGroupNameEdit.getWindowToken(), 0);
		return true;
	}
}
