package com.tencent.util;

import android.view.animation.Interpolator;

/** Interpolator with the viscous-fluid curve of AnimateUtils. */
public class ViscousFluidInterpolator implements Interpolator
{
	@Override
	public float getInterpolation(float input)
	{
		return AnimateUtils.viscousFluid(input);
	}
}
