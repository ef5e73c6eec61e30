package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.contact.TroopListActivity;

/** TroopListActivity's content has slid back under the title bar: it stays where it was laid out. */
public class TroopListHeaderDownAnimationListener implements Animation.AnimationListener
{
	final TroopListActivity activity;
	final int offset;

	public TroopListHeaderDownAnimationListener(TroopListActivity activity, int offset)
	{
		this.activity = activity;
		this.offset = offset;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		this.activity.contentLayout.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
