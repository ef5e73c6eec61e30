/*
 * Builds a switch out of a FrameLayout with a square child view as the knob. showState puts the
 * knob on the left or the right through its layout gravity and sets the track colour from checked.
 * A click toggles checked, starts a short slide of the knob and hands this switch to the animation
 * listener classes; setOffToOnView and setOnToOffView redraw through showState. setSwitchState
 * changes the state with no slide and without telling the listener.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.huanji.component.listener.OnTMASwitchButtonClickListener;

import unnamed.SwitchOffToOnAnimListener;
import unnamed.SwitchOnToOffAnimListener;

/**
 * An on/off switch: a track with a knob that slides to the right when on. A click flips it, slides
 * the knob, tells the switch listener the new state and reports the click.
 */
public class SwitchButton extends FrameLayout implements View.OnClickListener {
    /**
     * Written directly by onClick and setSwitchState; showState reads it to choose the gravity and
     * the colour.
     */
    public boolean checked;
    private final View thumb;
    private OnTMASwitchButtonClickListener switchListener;

    /** Animation.AnimationListener with empty callbacks, for listeners that need only one. */
    public static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumb = new View(context);
        thumb.setBackgroundColor(Color.WHITE);
        int size = (int) (24 * density);
        // The knob must be added before showState runs, because showState casts the knob's layout
        // params.
        addView(thumb, new FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        setMinimumWidth((int) (52 * density));
        setMinimumHeight((int) (28 * density));
        setPadding((int) (2 * density), (int) (2 * density), (int) (2 * density), (int) (2 * density));
        setOnClickListener(this);
        showState();
    }

    public void setSwitchState(boolean on) {
        checked = on;
        showState();
    }

    public void setOnSwitchListener(OnTMASwitchButtonClickListener listener) {
        switchListener = listener;
    }

    @Override
    public void onClick(View view) {
        checked = !checked;
        // How far the knob travels inside the padding. For example, a width of 104 px, padding of
        // 4 and 4 and a 48 px knob give 104 - 8 - 48 = 48 px.
        int distance = getWidth() - getPaddingLeft() - getPaddingRight() - thumb.getWidth();
        TranslateAnimation slide = checked ? new TranslateAnimation(0, distance, 0, 0)
                : new TranslateAnimation(0, -distance, 0, 0);
        slide.setDuration(150);
        slide.setAnimationListener(checked ? new SwitchOffToOnAnimListener(this) : new SwitchOnToOffAnimListener(this));
        thumb.startAnimation(slide);
        if (switchListener != null) {
            // The listener hears the new state at once, before the slide has finished.
            switchListener.onSwitchChanged(this, checked);
            switchListener.reportClick(this);
        }
    }

    public void setOffToOnView() {
        showState();
    }

    public void setOnToOffView() {
        showState();
    }

    private void showState() {
        setBackgroundColor(checked ? 0xFF1E88E5 : 0xFFBDBDBD);
        ((FrameLayout.LayoutParams) thumb.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL
                | (checked ? Gravity.RIGHT : Gravity.LEFT);
        // Clearing the slide before the relayout stops its offset from adding to the knob's new
        // position.
        thumb.clearAnimation();
        thumb.requestLayout();
    }
}
