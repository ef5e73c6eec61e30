package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

/**
 * The zoom from the chat thumbnail into the picture preview: when it ends, the gallery takes the
 * animation view's place and the picture's download task starts.
 */
public class AnimationEndListener2 implements Animation.AnimationListener
{
	final ImagePreviewActivity activity;

	public AnimationEndListener2(ImagePreviewActivity activity)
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
		activity.gallery.setVisibility(View.VISIBLE);
		activity.animationView.setVisibility(View.INVISIBLE);
		activity.downloadTask.execute(new Void[0]);
	}
}
