/*
 * Package-private interface for clearing a view's interpolator and creating empty animators.
 */
package com.syteria.verticalvideo.support.v4.animation;

import android.view.View;

interface AnimatorProvider {

    void clearInterpolator(View view);

    ValueAnimatorCompat emptyValueAnimator();

}
