/*
 * Shakes a wrapped View by playing short TranslateAnimations, each moving it one random step of
 * stepRadius pixels from its current offset while keeping that offset within maxRadius of its
 * resting place. startShake resets the offsets, picks the first step and attaches the listener
 * built from this instance. The static accessors let other code read and update the offsets, stop
 * flag and current animation. stop sets the flag and clears the view's animation only while it is
 * still the one started here.
 */
package com.tencent.mobileqq.profile.view.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import unnamed.ShakeAnimationListener;

public class ShakeEffectGenerator {
    private View view;
    private final int stepRadius;
    private final int maxRadius;

    private TranslateAnimation currentAnimation;

    private boolean stopped = false;
    private int offsetX = 0;
    private int offsetY = 0;

    private static final int MAX_DURATION = 80;
    private static final int BASE_DURATION = 50;

    // Accessors used by the animation listener to continue the shake
    public static int getStepRadius(ShakeEffectGenerator generator) {
        return generator.stepRadius;
    }

    /**
     * Returns the offset after adding delta, so a caller can update and read it in one call.
     */
    public static int addOffsetX(ShakeEffectGenerator generator, int delta) {
        return generator.offsetX += delta;
    }

    public static View getView(ShakeEffectGenerator generator) {
        return generator.view;
    }

    public static Animation.AnimationListener getAnimationListener(ShakeEffectGenerator generator) {
        return generator.animationListener;
    }

    public static TranslateAnimation getCurrentAnimation(ShakeEffectGenerator generator) {
        return generator.currentAnimation;
    }

    public static TranslateAnimation setCurrentAnimation(ShakeEffectGenerator generator, TranslateAnimation animation) {
        generator.currentAnimation = animation;
        return animation;
    }

    public static boolean isStopped(ShakeEffectGenerator generator) {
        return generator.stopped;
    }

    public static boolean setStopped(ShakeEffectGenerator generator, boolean stopped) {
        generator.stopped = stopped;
        return stopped;
    }

    public static int getOffsetX(ShakeEffectGenerator generator) {
        return generator.offsetX;
    }

    public static int addOffsetY(ShakeEffectGenerator generator, int delta) {
        return generator.offsetY += delta;
    }

    public static int getOffsetY(ShakeEffectGenerator generator) {
        return generator.offsetY;
    }

    public static int getMaxRadius(ShakeEffectGenerator generator) {
        return generator.maxRadius;
    }

    public ShakeEffectGenerator(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Wrapped View shouldn't be null!");
        }
        this.view = view;
        // With density 2, maxRadius is 15 * 2 + 0.5 truncated to 30 px, and stepRadius is 30 / 1.5
        // = 20 px.
        this.maxRadius = dpToPx(15);
        this.stepRadius = (int) (maxRadius / 1.5);
    }

    public void startShake() {
        stopped = false;

        offsetX = 0;
        offsetY = 0;

        int tmpX;
        int tmpY;
        // Retries until the new offset stays inside maxRadius. Right after the reset, the step
        // length never exceeds stepRadius, which is below maxRadius, so the first pass always ends
        // the loop.
        do {
            tmpX = (int) (stepRadius * (Math.random() * 2 - 1));
            // Puts the step on a circle of radius stepRadius: with stepRadius 20 and tmpX 12, tmpY
            // is 16 or -16.
            tmpY = (int) Math.sqrt(stepRadius * stepRadius - tmpX * tmpX);
            if (!(Math.random() > 0.5)) {
                tmpY = -tmpY;
            }
        } while ((offsetX + tmpX) * (offsetX + tmpX) + (offsetY + tmpY) * (offsetY + tmpY) > maxRadius * maxRadius);

        currentAnimation = new TranslateAnimation(offsetX, offsetX + tmpX, offsetY, offsetY + tmpY);
        offsetX += tmpX;
        offsetY += tmpY;

        // Picks a duration from 50 to 79 ms.
        currentAnimation.setDuration((int) (BASE_DURATION + Math.random() * (MAX_DURATION - BASE_DURATION)));
        currentAnimation.setAnimationListener(animationListener);

        view.startAnimation(currentAnimation);
    }

    public void stop() {
        stopped = true;
        // The identity check keeps stop from clearing some other animation running on the view.
        if (isAnimating()) {
            view.clearAnimation();
        }
    }

    public boolean isAnimating() {
        return view.getAnimation() == currentAnimation;
    }

    private int dpToPx(float dpValue) {
        final float scale = view.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Runs before the constructor body, so the listener receives this before view is assigned.
     */
    private Animation.AnimationListener animationListener = new ShakeAnimationListener(this);
}
