/*
 * Only the end callback acts, because start and repeat are left empty, so the countdown starts
 * each time the animation this listener is attached to finishes.
 */
package com.tencent.mobileqq.activity;

import android.view.animation.Animation;

/** SecretFileViewActivity's picture has faded in: its time starts to run. */
class ShowAnimationListener implements Animation.AnimationListener
{
	final SecretFileViewActivity activity;

	ShowAnimationListener(SecretFileViewActivity activity)
	{
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		this.activity.startCountdown();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
