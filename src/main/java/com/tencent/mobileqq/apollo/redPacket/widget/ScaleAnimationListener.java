package com.tencent.mobileqq.apollo.redPacket.widget;

import android.view.animation.Animation;

import com.tencent.util.AnimateUtils;

/**
 * The red packet card's landing: when the overshoot scale that ends the drop-in is over, the card
 * shows its rotating light (draw state 1) until a result opens it. (unnamed.ScaleAnimationListener
 * is another class, of the video lock screen.)
 */
public class ScaleAnimationListener extends AnimateUtils.AnimationAdapter
{
	final QQSportRedPacketCardView cardView;

	public ScaleAnimationListener(QQSportRedPacketCardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (this.cardView.getDrawState() == 0) {
			this.cardView.setDrawState(1);
		}
	}
}
