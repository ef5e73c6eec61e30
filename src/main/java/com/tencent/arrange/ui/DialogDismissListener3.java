package com.tencent.arrange.ui;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

/**
 * EditMemberActivity's search dialog closed: the keyboard goes, the screen slides back down and
 * the member list shows what the search changed.
 */
public class DialogDismissListener3 implements DialogInterface.OnDismissListener
{
	final EditMemberActivity activity;
	final Animation backAnimation;
	final InputMethodManager inputMethodManager;

	public DialogDismissListener3(EditMemberActivity activity, Animation backAnimation, InputMethodManager inputMethodManager)
	{
		this.activity = activity;
		this.backAnimation = backAnimation;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (activity.searchInput != null)
			inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		activity.searchLayout.startAnimation(backAnimation);
		activity.isSearchMode = false;
		activity.memberListAdapter.refresh();
	}
}
