package com.tencent.qqreadinjoy.kandian;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the channels of a grid have slid to their new cells, the dragged channel may swap again.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
	final ChannelGrid grid;

	AnimationEndListener(ChannelGrid grid) {
		this.grid = grid;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		ChannelGrid.setCanSwap(this.grid, true);
	}
}
