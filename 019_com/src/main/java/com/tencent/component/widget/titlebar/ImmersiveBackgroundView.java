/*
 * Stretches a view's measured height by a fixed dp amount on API 19 and above, and paints a strip
 * behind the status bar. init picks the extra height from the SDK level and, when immersive mode
 * is on, prepares a paint and the default shadow drawable. onMeasure adds that height and fits the
 * drawable's width to the measured width. onDraw may first swap the drawable for a dark or light
 * title-bar background, driven by static ImmersiveTitleBar flags. It then draws either the
 * drawable or a flat rectangle the height of the status bar.
 */
package com.tencent.component.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.oblarel.qzone.R;
import com.tencent.mobileqq.utils.ViewUtils;

public class ImmersiveBackgroundView extends View {
    private static final boolean TRANSLUCENT_STATUS_BAR = true;
    public static int SHADOW_MODE_DRAWABLE = 2;
    public static int SHADOW_MODE_PURE_COLOR = 1;
    private boolean mImmersiveTitleBarEnabled;
    private int mHeightAddition = 0;
    private int lastShadowDrawableID = -1;
    private boolean mIsNeedToDrawShadow = false;
    protected Paint mPaint;
    protected int mShadowMode = SHADOW_MODE_DRAWABLE;
    protected Drawable mShadowDrawable = null;
    protected int mStatusBarHeight;

    public ImmersiveBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ImmersiveBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImmersiveBackgroundView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Each constructor reads this once through init, so the result is fixed for the life of an
     * instance.
     */
    public static boolean isImmersiveTitleBarEnabled() {
        if (Build.VERSION.SDK_INT >= 19) {
            return true;
        }
        return false;
    }

    private void init(Context context) {
        this.mImmersiveTitleBarEnabled = isImmersiveTitleBarEnabled();
        // Drawing also needs TitleBarUtils.isNeedToDrawShadow; without both, onDraw paints nothing
        // beyond super.
        this.mIsNeedToDrawShadow = this.mImmersiveTitleBarEnabled && TitleBarUtils.isNeedToDrawShadow();
        // API 19 adds 22dp, API 20 and above add 26dp, and below 19 the addition stays 0.
        if (Build.VERSION.SDK_INT == 19) {
            this.mHeightAddition = ViewUtils.dpToPx(22.0f);
        } else if (Build.VERSION.SDK_INT >= 20) {
            this.mHeightAddition = ViewUtils.dpToPx(26.0f);
        }
        // mPaint is only created here, and mIsNeedToDrawShadow can only be true on this same path,
        // so onDraw's rectangle branch always has a paint.
        if (this.mImmersiveTitleBarEnabled) {
            this.mPaint = new Paint();
            this.mStatusBarHeight = ViewUtils.getStatusBarHeight(context);
            this.mPaint.setColor(getResources().getColor(R.color.status_bar_shadow_bg));
            setShadowDrawable(R.drawable.status_bar_shadow);
        }
    }

    public int getAdditionalHeight() {
        return this.mHeightAddition;
    }

    /**
     * Storing resId lets onDraw skip reloading the same drawable; bounds start at screen width
     * until onMeasure narrows them.
     */
    public void setShadowDrawable(int resId) {
        this.mShadowDrawable = getContext().getResources().getDrawable(resId);
        this.lastShadowDrawableID = resId;
        if (this.mShadowDrawable != null) {
            this.mShadowDrawable.setBounds(0, 0, ViewUtils.getScreenWidth(), this.mShadowDrawable.getIntrinsicHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.mImmersiveTitleBarEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For example, with an exact spec of 100px and dpToPx(26) returning 78, the measured
        // height becomes 178.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        height += this.mHeightAddition;
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
        if (this.mShadowDrawable != null) {
            this.mShadowDrawable.setBounds(0, 0, width, this.mShadowDrawable.getIntrinsicHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Comparing against lastShadowDrawableID stops a reload on every frame; a swap resets the
        // bounds to screen width until the next measure.
        if (ImmersiveTitleBar.canChangeTitleBarBackground) {
            if (ImmersiveTitleBar.isTitleBarDarkMode) {
                if (this.lastShadowDrawableID != R.drawable.titlebar_background_on_miui_flyme_black) {
                    setShadowDrawable(R.drawable.titlebar_background_on_miui_flyme_black);
                }
            } else if (this.lastShadowDrawableID != R.drawable.titlebar_background_on_miui_flyme_white) {
                setShadowDrawable(R.drawable.titlebar_background_on_miui_flyme_white);
            }
        }
        if (this.mIsNeedToDrawShadow) {
            // Pure-color mode, or a missing drawable, draws a rectangle in the status-bar shadow
            // color, screen-wide and status-bar-high.
            if (this.mShadowMode != SHADOW_MODE_DRAWABLE || this.mShadowDrawable == null) {
                canvas.drawRect(0.0f, 0.0f, (float) ViewUtils.getScreenWidth(), (float) this.mStatusBarHeight, this.mPaint);
            } else {
                this.mShadowDrawable.draw(canvas);
            }
        }
    }
}
