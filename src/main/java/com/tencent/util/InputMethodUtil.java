package com.tencent.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard for a view. */
public class InputMethodUtil
{
	private static InputMethodManager imm(View view)
	{
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void hideSoftInput(View view)
	{
		if (view == null) {
			return;
		}
		InputMethodManager imm = imm(view);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Focuses the view and brings up the keyboard for it. */
	public static void showSoftInput(View view)
	{
		if (view == null) {
			return;
		}
		view.requestFocus();
		InputMethodManager imm = imm(view);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void show(View view)
	{
		showSoftInput(view);
	}
}
