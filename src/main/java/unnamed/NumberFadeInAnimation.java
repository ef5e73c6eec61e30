package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.mobileqq.activity.aio.anim.ComboAnimation3;

/**
 * The number's run as a view animation, over the same frames as the animator path: it fades in
 * by frame 11, holds to frame 20 and fades out at the end; it grows to 1.5x by frame 6 and is
 * back to 1x by frame 11, about its centre.
 */
public class NumberFadeInAnimation extends Animation
{
	final ComboAnimation3 animation;
	float pivotX;
	float pivotY;

	public NumberFadeInAnimation(ComboAnimation3 animation)
	{
		this.animation = animation;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		this.pivotX = width / 2f;
		this.pivotY = height / 2f;
	}

	@Override
	protected void applyTransformation(float t, Transformation tr)
	{
		float frame = this.animation.frameDuration;
		float alpha;
		if (t < 11f * frame)
			alpha = t / (11f * frame);
		else if (t < 20f * frame)
			alpha = 1f;
		else
			alpha = 1f - (t - 20f * frame) / (1f - 20f * frame);
		float scale;
		if (t < 6f * frame)
			scale = 1f + 0.5f * t / (6f * frame);
		else if (t < 11f * frame)
			scale = 1.5f - 0.5f * (t - 6f * frame) / (5f * frame);
		else
			scale = 1f;
		tr.setAlpha(Math.max(0f, Math.min(1f, alpha)));
		tr.getMatrix().setScale(scale, scale, this.pivotX, this.pivotY);
	}
}
