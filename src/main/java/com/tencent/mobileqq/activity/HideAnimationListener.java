/*
 * Waits for the hide animation of SecretFileViewActivity's picture to end, then hides the
 * activity's root view and finishes the activity; the start and repeat callbacks do nothing.
 */
package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.animation.Animation;

/** SecretFileViewActivity's picture has faded out: the screen closes. */
class HideAnimationListener implements Animation.AnimationListener
{
	final SecretFileViewActivity activity;

	HideAnimationListener(SecretFileViewActivity activity)
	{
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		this.activity.rootView.setVisibility(View.INVISIBLE);
		this.activity.finish();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
