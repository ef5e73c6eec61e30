package com.tencent.biz;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;

/** Closing the search slides the screen back down. */
public class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
	final ShareActivity activity;
	final View mainView;
	final View titleBar;
	final Animation slideDown;

	public SearchDialogDismissListener(ShareActivity activity, View mainView, View titleBar, Animation slideDown) {
		this.activity = activity;
		this.mainView = mainView;
		this.titleBar = titleBar;
		this.slideDown = slideDown;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mainView.startAnimation(slideDown);
	}
}
