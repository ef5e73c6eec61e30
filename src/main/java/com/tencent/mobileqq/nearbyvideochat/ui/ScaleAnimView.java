package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/** The "time is up" animation of a time-limited chat: a text that grows over the video. */
public class ScaleAnimView extends TextView implements Animation.AnimationListener {
	/** Told when one run of the animation ended. */
	public interface AnimListener {
		void onAnimEnd();
	}

	AnimListener listener;

	public ScaleAnimView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setText("时间到");
	}

	public void setAnimListener(AnimListener listener) {
		this.listener = listener;
	}

	public void startAnim() {
		ScaleAnimation anim = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setAnimationListener(this);
		startAnimation(anim);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (listener != null)
			listener.onAnimEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
