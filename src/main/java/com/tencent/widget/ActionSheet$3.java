package com.tencent.widget;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Posted by ActionSheet.dismiss(): slides the sheet's body down out of view; at the end of the
 * animation DismissAnimationListener closes the window and re-arms dismiss().
 */
public class ActionSheet$3 implements Runnable
{
	public final ActionSheet this$0;

	public ActionSheet$3(ActionSheet sheet)
	{
		this.this$0 = sheet;
	}

	@Override
	public void run()
	{
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
				Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F);
		animation.setDuration(ActionSheet.getAnimDuration(this$0));
		// Keeps the sheet at its off-screen end position until the window closes.
		animation.setFillAfter(true);
		animation.setAnimationListener(new DismissAnimationListener(this));
		ActionSheet.setSlideAnimation(this$0, animation);
		ActionSheet.getContainerLayout(this$0).startAnimation(animation);
	}
}
