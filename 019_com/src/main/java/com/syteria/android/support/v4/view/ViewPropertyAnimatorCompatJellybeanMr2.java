/*
 * Returns the view animator's current interpolator cast to Interpolator; any other
 * TimeInterpolator implementation makes the cast throw.
 */
package com.syteria.android.support.v4.view;

import android.view.View;
import android.view.animation.Interpolator;

class ViewPropertyAnimatorCompatJellybeanMr2 {
	public static Interpolator getInterpolator(View view) {
		return (Interpolator) view.animate().getInterpolator();
	}
}
