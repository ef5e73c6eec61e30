package com.tencent.mobileqq.olympic.activity;

import android.view.View;
import android.view.animation.Animation;

/** Once the gift box has shaken, it opens: its header and the guide video show instead of its button. */
public class ShakeAnimListener implements Animation.AnimationListener
{
	final OlympicMainActivity activity;

	public ShakeAnimListener(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.giftBoxBtnView.setVisibility(View.GONE);
		activity.giftBoxHeaderView.setVisibility(View.VISIBLE);
		activity.showVideo();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
