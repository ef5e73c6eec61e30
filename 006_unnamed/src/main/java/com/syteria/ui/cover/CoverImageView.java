/*
 * Cover image view that fades a new picture in when it replaces one already showing, and sets the
 * picture directly when the view is empty. Bounds adjustment is turned off at construction.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syteria.R;
import com.syteria.widget.AsyncImageView;

public class CoverImageView extends AsyncImageView {
    private Animation inAnimation;
    private Animation outAnimation;

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverImageView(Context context) {
        super(context);
        init();
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setAdjustViewBounds(false);
        setIgnoreContentBounds(true);
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // With no out animation, only the incoming picture animates.
        outAnimation = null;
    }

    @Override
    public void setImageResource(int iNewCover) {
        // The first picture has nothing to fade over, so it is set without animation.
        if (this.getDrawable() != null) {
            super.setImageResource(iNewCover, this.inAnimation, this.outAnimation);
        } else {
            super.setImageResource(iNewCover);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (this.getDrawable() != null) {
            super.setImageDrawable(drawable, this.inAnimation, this.outAnimation);
        } else {
            super.setImageDrawable(drawable);
        }
    }
}
