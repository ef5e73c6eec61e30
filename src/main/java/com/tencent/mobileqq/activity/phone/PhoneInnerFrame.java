package com.tencent.mobileqq.activity.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import unnamed.PhoneViewHolder;

/**
 * The frame of the phone contact screen that shows one page (a BaseActivityView) at a time. The
 * page starts screens, sets their transition and closes through it, as an activity would.
 */
public class PhoneInnerFrame extends FrameLayout
{
	private final PhoneViewHolder viewHolder;
	private BaseActivityView current;

	public PhoneInnerFrame(Context context, PhoneViewHolder viewHolder)
	{
		super(context);
		this.viewHolder = viewHolder;
	}

	public PhoneViewHolder getViewHolder()
	{
		return viewHolder;
	}

	/** Shows view as the page of this frame; intent is what it was opened with. */
	public void showView(BaseActivityView view, Intent intent)
	{
		if (current != null) {
			current.onHide();
			current.onLeave();
		}
		removeAllViews();
		addView(view);
		current = view;
		view.attachFrame(intent, this);
		view.refreshViews();
		view.onShow();
	}

	/** Starts a screen; with a requestCode above 0 its result comes back to the page. */
	public void startInnerActivity(Intent intent, int requestCode)
	{
		Activity activity = (Activity) getContext();
		if (requestCode > 0) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}

	/** The animations of the screen change that was just started or finished. */
	public void runInnerAction(int enterAnim, int exitAnim)
	{
		((Activity) getContext()).overridePendingTransition(enterAnim, exitAnim);
	}

	/** A result for a screen the page started. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (current != null) {
			current.onResultReceived(requestCode, resultCode, data);
		}
	}

	/** The page is done: the screen closes. */
	public void finishInner()
	{
		if (current != null) {
			current.onLeave();
		}
		((Activity) getContext()).finish();
	}
}
