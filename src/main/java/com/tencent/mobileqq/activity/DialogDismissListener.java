package com.tencent.mobileqq.activity;

import android.content.DialogInterface;
import android.view.animation.Animation;

/**
 * ForwardSelectionActivity's search dialog closed: the screen slides back down.
 * (unnamed holds other classes of this name, so this one stands beside its caller.)
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final ForwardSelectionActivity activity;
	final int height;
	final Animation slideDown;

	public DialogDismissListener(ForwardSelectionActivity activity, int height, Animation slideDown)
	{
		this.activity = activity;
		this.height = height;
		this.slideDown = slideDown;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.animLayout.startAnimation(slideDown);
	}
}
