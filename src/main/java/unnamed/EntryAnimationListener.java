package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.AccountManageActivity;

/** Ends an entry's slide: the entry keeps the place the slide took it to (direction 0 right, 1 left). */
public class EntryAnimationListener implements Animation.AnimationListener
{
	final AccountManageActivity activity;
	final View entry;
	final int direction;

	public EntryAnimationListener(AccountManageActivity activity, View entry, int direction)
	{
		this.activity = activity;
		this.entry = entry;
		this.direction = direction;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		this.entry.setEnabled(false);
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.entry.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
