/*
 * Builds a small framed arrow indicator whose images and show/hide animations depend on the pull
 * mode: PULL_UP_TO_REFRESH selects one set, and every other mode selects the other. Show and hide
 * animations run on the whole layout with this class as listener, and the callbacks switch
 * visibility at their start and end. Separate 180° rotations run on the arrow alone and keep their
 * end state. Starting a show clears any arrow rotation first, so the arrow reappears unrotated.
 */
package com.syteria.widget.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.widget.PullToRefreshBase$Mode;

public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {

    /**
     * Milliseconds used for both arrow rotations.
     */
    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    private ImageView arrowView;

    private Animation hideAnimation;
    private final Animation rotateDownAnimation;
    private final Animation rotateUpAnimation;
    private Animation showAnimation;

    private IndicatorLayout(Context context, PullToRefreshBase$Mode mode) {
        super(context);

        arrowView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The same resource dimension is applied as all four margins, centring the arrow with
        // equal space around it.
        int padding = getResources().getDimensionPixelSize(2131361963);
        params.leftMargin = padding;
        params.topMargin = padding;
        params.bottomMargin = padding;
        params.rightMargin = padding;
        addView(arrowView, params);

        // Defaults are used for every mode except PULL_UP_TO_REFRESH, which overrides both.
        int anim_show = 2130968624;
        int anim_hide = 2130968626;


        switch (mode) {
            case PULL_UP_TO_REFRESH:
                anim_show = 2130968623;
                anim_hide = 2130968625;

                setBackgroundResource(2130839252);
                arrowView.setImageResource(2130839127);
                
                break;
            default:
                setBackgroundResource(2130839253);
                arrowView.setImageResource(2130839126);
                
                break;
        }


        showAnimation = AnimationUtils.loadAnimation(context, anim_show);
        showAnimation.setAnimationListener(this);

        hideAnimation = AnimationUtils.loadAnimation(context, anim_hide);
        hideAnimation.setAnimationListener(this);

        final Interpolator interpolator = new LinearInterpolator();
        // Pivot 0.5/0.5 relative to self turns the arrow about its own centre. setFillAfter keeps
        // it flipped after the 150 ms ends, until the opposite rotation or clearAnimation resets
        // it.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(interpolator);
        rotateUpAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(interpolator);
        rotateDownAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * While an animation is running, only the show animation counts as showing, so a hide in
     * progress reports false. When idle, the current visibility decides.
     */
    private boolean isShowing() {
        Animation currentAnim = getAnimation();
        if (null != currentAnim) {
            return showAnimation == currentAnim;
        }
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Ending a hide also clears the arrow's retained rotation before the view becomes GONE.
     * clearAnimation then lets isShowing fall back to visibility.
     */
    public void onAnimationEnd(Animation animation) {
        if (animation == hideAnimation) {
            arrowView.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == showAnimation) {
            setVisibility(View.VISIBLE);
        }

        clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // Making the view visible at the start lets a hide animation be seen as it plays, even
        // from a GONE state.
        setVisibility(View.VISIBLE);
    }

    private void rotateArrowDown() {
        arrowView.startAnimation(rotateDownAnimation);
    }

    private void rotateArrowUp() {
        arrowView.startAnimation(rotateUpAnimation);
    }

    private void startHideAnimation() {
        startAnimation(hideAnimation);
    }

    private void startShowAnimation() {
        arrowView.clearAnimation();
        startAnimation(showAnimation);
    }
}
