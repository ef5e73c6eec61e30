package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.app.Dialog;
import android.view.animation.Animation;

/** The slide of ContactActivity's friend search: once the page has slid up the search shows; once it slid back the screen's top comes back. */
public class SearchAnimationListener implements Animation.AnimationListener
{
	final ContactActivity activity;
	final Animation firstAnim;
	final Dialog dialog;
	final Animation secondAnim;

	public SearchAnimationListener(ContactActivity activity, Animation firstAnim, Dialog dialog, Animation secondAnim)
	{
		this.activity = activity;
		this.firstAnim = firstAnim;
		this.dialog = dialog;
		this.secondAnim = secondAnim;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (animation == this.firstAnim)
			this.dialog.show();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
