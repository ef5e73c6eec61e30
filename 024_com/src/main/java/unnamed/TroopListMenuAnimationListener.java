/*
 * Sets TroopListActivity's menuView to GONE when an animation it listens to ends, so the menu
 * stops taking space and touches once it has slid out; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.contact.TroopListActivity;

/** The end of TroopListActivity's menu out-animations: the plus menu is hidden. */
public class TroopListMenuAnimationListener implements Animation.AnimationListener
{
	final TroopListActivity activity;

	public TroopListMenuAnimationListener(TroopListActivity activity)
	{
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		this.activity.menuView.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
