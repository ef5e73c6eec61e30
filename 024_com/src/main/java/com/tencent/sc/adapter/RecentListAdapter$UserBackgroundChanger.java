/*
 * Swaps a view's background while it is touched: the pressed drawable on ACTION_DOWN, no change
 * during ACTION_MOVE, and the released drawable on any other action, such as up or cancel.
 */
package com.tencent.sc.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.R;

public class RecentListAdapter$UserBackgroundChanger implements View.OnTouchListener {
	final RecentListAdapter adapter;

	public RecentListAdapter$UserBackgroundChanger(RecentListAdapter adapter) {
		this.adapter = adapter;
	}

	/** A feed row's head takes the same pressed background. */
	public RecentListAdapter$UserBackgroundChanger(FeedListDataBinder binder) {
		this.adapter = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.usertab_qq_down);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			v.setBackgroundResource(R.drawable.usertab_qq_up);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click and long-press
		// handling still runs after the background change.
		return false;
	}
}
