package com.tencent.util;

import android.view.animation.Animation;

/** Animation helpers. */
public class AnimateUtils
{
	private static final float VISCOUS_FLUID_SCALE = 8.0F;
	private static final float VISCOUS_FLUID_NORMALIZE = 1.0F / raw(1.0F);

	/** An AnimationListener whose callbacks do nothing; override the ones needed. */
	public static class AnimationAdapter implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}
	}

	private static float raw(float x)
	{
		x *= VISCOUS_FLUID_SCALE;
		if (x < 1.0F) {
			x -= 1.0F - (float) Math.exp(-x);
		} else {
			float start = 0.36787944117F; // 1/e
			x = 1.0F - (float) Math.exp(1.0F - x);
			x = start + x * (1.0F - start);
		}
		return x;
	}

	/** Viscous-fluid easing of a fraction in [0, 1]: fast start, slow end; 0 maps to 0 and 1 to 1. */
	public static float viscousFluid(float x)
	{
		return raw(x) * VISCOUS_FLUID_NORMALIZE;
	}
}
