package com.tencent.mobileqq.activity;

import android.view.animation.Animation;

import com.tencent.mobileqq.data.FunnyFaceMessage;

/**
 * The turntable of a funny-face message stopped turning: its animation counts as played (it does
 * not turn again) and the list is drawn again in its final state.
 */
public class WheelAnimationListener implements Animation.AnimationListener
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;
	private final FunnyFaceMessage message;

	public WheelAnimationListener(ChatAdapter adapter, ViewHolder holder, FunnyFaceMessage message)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		message.playAnimation = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
