package com.tencent.mobileqq.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

/** ContactActivity's friend search closes: the screen's top slides back and the keyboard goes. */
public class SearchDismissListener implements DialogInterface.OnDismissListener
{
	final ContactActivity activity;
	final View top;
	final Animation slideBack;

	public SearchDismissListener(ContactActivity activity, View top, Animation slideBack)
	{
		this.activity = activity;
		this.top = top;
		this.slideBack = slideBack;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		this.top.startAnimation(this.slideBack);
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
		if (imm != null && this.activity.searchEditText != null)
			imm.hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
	}
}
