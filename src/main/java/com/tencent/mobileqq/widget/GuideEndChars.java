package com.tencent.mobileqq.widget;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * The closing words of the user guide: the child views of a container (one per character) fade in
 * one after another, posted on the given handler.
 */
public class GuideEndChars {
	private static final long STEP = 200L;

	private final View container;
	private final Handler handler;

	public GuideEndChars(View container, Handler handler) {
		this.container = container;
		this.handler = handler;
	}

	/** Hides every character, then shows them in order, one each STEP ms. */
	public void start() {
		if (container == null) {
			return;
		}
		container.setVisibility(View.VISIBLE);
		if (!(container instanceof ViewGroup)) {
			return;
		}
		final ViewGroup group = (ViewGroup) container;
		int n = group.getChildCount();
		for (int i = 0; i < n; i++) {
			group.getChildAt(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < n; i++) {
			final View child = group.getChildAt(i);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
					fadeIn.setDuration(STEP);
					child.setVisibility(View.VISIBLE);
					child.startAnimation(fadeIn);
				}
			}, STEP * i);
		}
	}
}
