package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.av.activity.NotifyVideoRequestLockActivity;

/**
 * The lock-screen request slider's icon animations: while the slider is held the two side hints
 * (progress 2 and 3) are hidden, and they show again once it is let go.
 */
public class ScaleAnimationListener implements Animation.AnimationListener {
	final NotifyVideoRequestLockActivity activity;

	public ScaleAnimationListener(NotifyVideoRequestLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.visibleFlag = activity.slideState == 0;
		int visibility = activity.visibleFlag ? View.VISIBLE : View.INVISIBLE;
		activity.progressBar2.setVisibility(visibility);
		activity.progressBar3.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
