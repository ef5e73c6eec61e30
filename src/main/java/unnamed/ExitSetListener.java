package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

/** The zoom-out exit of the picture preview: the screen closes when the animation ends. */
public class ExitSetListener implements Animation.AnimationListener
{
	final ImagePreviewActivity activity;

	public ExitSetListener(ImagePreviewActivity activity)
	{
		this.activity = activity;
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
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
