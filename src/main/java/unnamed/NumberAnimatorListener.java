package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.mobileqq.activity.aio.anim.ComboAnimation3;

/** Ends the combo animation when its number has played out. */
public class NumberAnimatorListener extends AnimatorListenerAdapter
{
	final ComboAnimation3 animation;

	public NumberAnimatorListener(ComboAnimation3 animation)
	{
		this.animation = animation;
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		this.animation.end();
	}
}
