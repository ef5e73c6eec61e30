package com.syteria.verticalvideo.support.v4.animation;

/**
 * Receives update notifications from an animation.
 */
public interface AnimatorUpdateListenerCompat {

    /**
     * <p>Notifies the occurrence of another frame of the animation.</p>
     *
     * @param animation The animation which was updated.
     */
    void onAnimationUpdate(ValueAnimatorCompat animation);

}
