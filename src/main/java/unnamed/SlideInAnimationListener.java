package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;

/** ForwardSelectionActivity's screen has slid up: its search dialog opens. */
public class SlideInAnimationListener implements Animation.AnimationListener
{
	final ForwardSelectionActivity activity;
	final long startTime;

	public SlideInAnimationListener(ForwardSelectionActivity activity, long startTime)
	{
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (!activity.isFinishing() && activity.popupDialog != null)
			activity.popupDialog.show();
	}
}
