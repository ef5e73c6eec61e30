package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.aio.anim.ComboAnimation3;

/** Ends the combo animation when its number has played out (the view animation path). */
public class NumberAnimationListener implements Animation.AnimationListener
{
	final ComboAnimation3 animation;

	public NumberAnimationListener(ComboAnimation3 animation)
	{
		this.animation = animation;
	}

	@Override
	public void onAnimationStart(Animation a)
	{
	}

	@Override
	public void onAnimationEnd(Animation a)
	{
		this.animation.end();
	}

	@Override
	public void onAnimationRepeat(Animation a)
	{
	}
}
