package com.tencent.widget;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Posted by ActionSheet.show(): slides the sheet's body up from below its own height into place.
 */
public class ActionSheet$2 implements Runnable
{
	public final ActionSheet this$0;

	public ActionSheet$2(ActionSheet sheet)
	{
		this.this$0 = sheet;
	}

	@Override
	public void run()
	{
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
				Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F);
		animation.setFillEnabled(true);
		animation.setDuration(ActionSheet.getAnimDuration(this$0));
		ActionSheet.setSlideAnimation(this$0, animation);
		ActionSheet.getContainerLayout(this$0).startAnimation(animation);
	}
}
