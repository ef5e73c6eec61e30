package com.tencent.mobileqq.troop.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides NearbyTroopsActivity's action panel when its closing animations end. (Not 006's or 007's
 * unnamed.AnimationEndListener, which serve other screens.)
 */
public class AnimationEndListener implements Animation.AnimationListener
{
	private final NearbyTroopsActivity activity;

	public AnimationEndListener(NearbyTroopsActivity activity)
	{
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		activity.actionPanel.setVisibility(View.GONE);
	}
}
