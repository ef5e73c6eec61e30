/*
 * Opens the screen's search dialog once the slide-up animation ends; start and repeat do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.contact.TroopListActivity;

/** TroopListActivity's content has slid up over the title bar: the search dialog opens. */
public class TroopListHeaderUpAnimationListener implements Animation.AnimationListener
{
	final TroopListActivity activity;

	public TroopListHeaderUpAnimationListener(TroopListActivity activity)
	{
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		// The animation can end after the screen starts closing, so the dialog is shown only when
		// it exists and the activity is not finishing.
		if (this.activity.shareDialog != null && !this.activity.isFinishing()) {
			this.activity.shareDialog.show();
		}
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
