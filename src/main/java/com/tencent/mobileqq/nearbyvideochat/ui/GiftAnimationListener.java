package com.tencent.mobileqq.nearbyvideochat.ui;

import android.view.animation.Animation;

/** Clears the gift button's "send a gift" pulse once it played. */
public class GiftAnimationListener implements Animation.AnimationListener {
	final EffectSettingUi ui;
	final AVActivity activity;

	public GiftAnimationListener(EffectSettingUi ui, AVActivity activity) {
		this.ui = ui;
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (ui.mGiftBtnView != null) {
			ui.mGiftBtnView.clearAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
