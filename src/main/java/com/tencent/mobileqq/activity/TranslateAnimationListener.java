package com.tencent.mobileqq.activity;

import android.view.animation.Animation;

/**
 * The icon of a message whose translation was asked for has faded in: it stays shown, fully
 * opaque, until the answer comes.
 */
public class TranslateAnimationListener implements Animation.AnimationListener
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;
	private final long msgId;

	public TranslateAnimationListener(ChatAdapter adapter, ViewHolder holder, long msgId)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.msgId = msgId;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (holder.translateIcon != null && holder.msgId == msgId) {
			holder.translateIcon.setAlpha(255);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
