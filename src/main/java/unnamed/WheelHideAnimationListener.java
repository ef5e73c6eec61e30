package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

/**
 * Ends the slide-down of the secret file time wheel: once the wheel has left the screen it is
 * hidden, so that the next show (which sets it visible as its slide-up starts) begins from gone.
 */
public class WheelHideAnimationListener implements Animation.AnimationListener {
	final WheelConfirmListener listener;

	public WheelHideAnimationListener(WheelConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View wheel = NewPhotoPreview._access$900(listener.preview);
		if (wheel != null) {
			wheel.setVisibility(View.GONE);
		}
	}
}
