package com.tencent.mobileqq.activity.contact;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

/**
 * DiscussionListActivity's search dialog closed: the next search makes a new one, and the list
 * slides back down by offset.
 */
public class PopupDismissListener implements DialogInterface.OnDismissListener
{
	final DiscussionListActivity activity;
	final int offset;
	final TranslateAnimation animation;

	public PopupDismissListener(DiscussionListActivity activity, int offset, TranslateAnimation animation)
	{
		this.activity = activity;
		this.offset = offset;
		this.animation = animation;
	}

	public void onDismiss(DialogInterface dialog)
	{
		this.activity.popupDialog = null;
		this.activity.listContainer.startAnimation(this.animation);
	}
}
