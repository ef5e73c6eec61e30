package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/** The picture preview's page counter fades out: it is hidden when the fade ends. */
public class FadeOutListener implements Animation.AnimationListener
{
	final ImagePreviewActivity activity;
	final TextView targetView;

	public FadeOutListener(ImagePreviewActivity activity, TextView targetView)
	{
		this.activity = activity;
		this.targetView = targetView;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		targetView.setVisibility(View.INVISIBLE);
		targetView.clearAnimation();
	}
}
