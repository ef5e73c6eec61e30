package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.widget.TimedSliderSwitch;

/** Each repeat of the slider's animation shows the next item's icon. */
public class TimedSliderAnimationListener implements Animation.AnimationListener {
	final TimedSliderSwitch slider;

	public TimedSliderAnimationListener(TimedSliderSwitch slider) {
		this.slider = slider;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (!slider.isStopped() && slider.itemIds.size() > 0)
			slider.showNextIcon();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
