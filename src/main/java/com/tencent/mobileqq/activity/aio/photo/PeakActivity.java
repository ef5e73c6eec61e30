package com.tencent.mobileqq.activity.aio.photo;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The screens of the picture and video process (photo picking, the gallery, recording): screens
 * of the main app's kind, with the app runtime and its life cycle.
 */
public class PeakActivity extends BaseActivity {
	public static final String TAG = "PeakActivity";

	/** Whether the screen closes on a swipe to the right (set before onCreate); kept for such screens. */
	protected boolean swipeBackEnabled;
	/** Whether a swipe back finishes the screen at once. */
	protected boolean swipeBackFinish;

	/** Cleared by a screen that sets itself up in its own onCreate (RecordActivity). */
	protected boolean initFlag = true;

	/** Whether the screen closes on a swipe to the right. */
	protected boolean isSwipeEnabled() {
		return swipeBackEnabled;
	}

	/** Whether back is held off (a screen busy with its own step); none by default. */
	public boolean shouldBlockBack() {
		return false;
	}

	/** Gives up what the screen has picked and closes it: true when it did. None by default. */
	public boolean cancelSelection() {
		return false;
	}
}
