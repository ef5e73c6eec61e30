package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.mobileqq.activity.aio.anim.ComboAnimation3;

/**
 * The number's shadow as a view animation of one second, as on the animator path: hidden for
 * five frames, then within 333 ms it grows from 1.5x to 2x about its centre while fading from
 * half to nothing.
 */
public class NumberFadeOutAnimation extends Animation
{
	static final float BURST = 0.333f;

	final ComboAnimation3 animation;
	float pivotX;
	float pivotY;

	public NumberFadeOutAnimation(ComboAnimation3 animation)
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
		float start = 5f * this.animation.frameDuration;
		float p = (t - start) / BURST;
		if (p < 0f || p > 1f)
		{
			tr.setAlpha(0f);
			return;
		}
		float scale = 1.5f + 0.5f * p;
		tr.setAlpha(0.5f * (1f - p));
		tr.getMatrix().setScale(scale, scale, this.pivotX, this.pivotY);
	}
}
