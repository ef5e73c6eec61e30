package com.tencent.av.blessing;

import com.tencent.av.utils.QQAnimationListener;
import com.tencent.mobileqq.R;

/** The finish button's blinking has ended: it shows its own picture again. */
public class FrameAnimationListener implements QQAnimationListener {
	final StarSendBlessingsActivity activity;
	public FrameAnimationListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationStart() {
	}
	@Override
	public void onFrame() {
	}
	@Override
	public void onLoopEnd() {
	}
	@Override
	public void onAnimationEnd() {
		if (activity.finishButton != null)
			activity.finishButton.setImageResource(R.drawable.starbless_finish_frame1);
	}
}
