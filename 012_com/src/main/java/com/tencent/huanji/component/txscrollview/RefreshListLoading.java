/*
 * Drives the header or footer view of a pull-to-refresh list, switching its arrow, label, icon,
 * hint and progress views between five integer states as its overridden callbacks run: reset,
 * onRefreshing, onPull, onRelease and setLastUpdatedLabel. Construction binds the child views from
 * an inflated layout, picks labels by scroll mode and builds the animation objects once, and the
 * state methods reuse them. While state is 1, setTextResId turns each drag offset into a fraction
 * of the trigger height and uses it to rotate, scale and fade the main arrow and to slide the side
 * arrows toward the centre. The resultReady flag, cleared and set across these methods, is exposed
 * through isResultReady for the animation listeners.
 */
package com.tencent.huanji.component.txscrollview;

import com.tencent.huanji.R;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.component.CommonProgressBar;
import com.tencent.huanji.utils.DeviceUtils;
import com.tencent.huanji.utils.ViewUtils;

import unnamed.RefreshListLoadingHideListener;
import unnamed.RefreshListLoadingRevealListener;

public class RefreshListLoading extends TXLoadingLayoutBase {

    public Context loadingContext;
    public boolean forbidSkin = true;
    /**
     * When set, onPullStart clears the header background through hideSkinIfNeeded.
     */
    public boolean needHideSkin;
    public ImageView iconView;
    public TextView labelView;
    public TextView subLabelView;
    public TextView arrowView;
    public String refreshTimeKey;
    public RelativeLayout headerContainer;
    public View hintView;
    public CommonProgressBar progressBar;
    /**
     * Current horizontal offsets in pixels of the sliding side arrows. They start half a screen
     * width to either side, e.g. -540 and 540 on a 1080-pixel screen, and setTextResId moves them
     * toward zero as the pull grows; integer division drops the half pixel of an odd width.
     */
    public int leftTranslation = 0 - DeviceUtils.screenWidth / 2;
    public int rightTranslation = DeviceUtils.screenWidth / 2;
    /**
     * Pull fraction seen by the previous setTextResId call; the next call moves the side arrows
     * only by the difference.
     */
    public float lastPullOffset = 0.0F;
    /**
     * Accumulated rotation and the fraction it matched, used only before Honeycomb, where the
     * arrow is turned by chained RotateAnimations instead of setRotation.
     */
    public int rotationDegrees;
    public float lastRotationFraction;
    public TextView arrowViewUp;
    public TextView arrowViewUpLeft;
    public TextView arrowViewDown;
    public TextView arrowViewUpRight;
    public TextView arrowViewRight;
    /**
     * Loaded once in initViews; pullLabel and pullLabelHeader depend on the scroll mode, the rest
     * do not.
     */
    public CharSequence pullLabel;
    public CharSequence refreshingLabel;
    public CharSequence releaseLabel;
    public CharSequence failLabel;
    public CharSequence pullLabelHeader;
    public CharSequence emptyLabel;
    public TranslateAnimation yAnimationUp;
    public TranslateAnimation yAnimationDown;
    public TranslateAnimation yAnimationLoopUp;
    public TranslateAnimation yAnimationLoopDown;
    public TranslateAnimation dropAnimation;
    public TranslateAnimation rightShiftAnimation;
    public TranslateAnimation leftShiftAnimation;
    public AnimationSet animationSet;
    public ScaleAnimation scaleAnimation;
    public AnimationSet animationSetRight;
    public AnimationSet animationSetLeft;
    /**
     * Cleared when a pull, release or resetState begins and set once a result, loading, failure or
     * hidden-arrow state is shown; the listeners read it through isResultReady.
     */
    private boolean resultReady;
    /**
     * Attached only to yAnimationUp, so the reveal listener fires for that animation alone.
     */
    public Animation.AnimationListener yAnimationListener = new RefreshListLoadingRevealListener(this);
    /**
     * 0 after reset, 1 refreshing, 2 pulled, 3 released, 4 showing a result label; only state 1
     * changes views in setTextResId.
     */
    private int state;

    // Lets the animation listeners read the private result flag.
    public static boolean isResultReady(RefreshListLoading loading) {
        return loading.resultReady;
    }

    public RefreshListLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor always builds the end-of-list layout and labels.
        this.initViews(context, TXScrollViewBase$ScrollMode.PULL_FROM_END);
        this.initAnimations();
    }

    public RefreshListLoading(Context context, TXScrollViewBase$ScrollDirection direction, TXScrollViewBase$ScrollMode mode) {
        super(context, direction, mode);
        // Here the mode stored by the base constructor chooses the labels and layout.
        this.initViews(context, this.scrollMode);
        this.initAnimations();
    }

    public void setRefreshTimeKey(String key) {
        this.refreshTimeKey = key;
    }

    /**
     * Every translate value below uses type 1, Animation.RELATIVE_TO_SELF, so distances are
     * multiples of the animated view's own width or height.
     */
    public void initAnimations() {
        // Slides the view in along x from three of its own widths to the right over 300 ms and
        // holds the end position.
        this.yAnimationUp = new TranslateAnimation(1, 3.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
        this.yAnimationUp.setDuration(300L);
        this.yAnimationUp.setFillAfter(true);
        this.yAnimationUp.setAnimationListener(this.yAnimationListener);
        // Mirror of yAnimationUp, coming in from three widths to the left, with no listener.
        this.yAnimationDown = new TranslateAnimation(1, -3.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
        this.yAnimationDown.setDuration(300L);
        this.yAnimationDown.setFillAfter(true);
        // Infinite (-1) reverse-mode (2) bounce between one own height above and the rest
        // position; the loop-down variant runs the opposite way.
        this.yAnimationLoopUp = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
        this.yAnimationLoopUp.setDuration(300L);
        this.yAnimationLoopUp.setRepeatCount(-1);
        this.yAnimationLoopUp.setInterpolator(new AccelerateDecelerateInterpolator());
        this.yAnimationLoopUp.setRepeatMode(2);
        this.yAnimationLoopDown = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
        this.yAnimationLoopDown.setDuration(300L);
        this.yAnimationLoopDown.setRepeatCount(-1);
        this.yAnimationLoopDown.setInterpolator(new AccelerateDecelerateInterpolator());
        this.yAnimationLoopDown.setRepeatMode(2);
        // Moves the view up by its own height over 400 ms, after which the hide listener runs.
        this.dropAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
        this.dropAnimation.setDuration(400L);
        this.dropAnimation.setAnimationListener(new RefreshListLoadingHideListener(this));
        // Grows to 2.5 times while turning 45 degrees about the view centre; the set shares one
        // interpolator and keeps the final frame.
        ScaleAnimation scaleUp = new ScaleAnimation(1.0F, 2.5F, 1.0F, 2.5F, 1, 0.5F, 1, 0.5F);
        RotateAnimation rotate = new RotateAnimation(0.0F, 45.0F, 1, 0.5F, 1, 0.5F);
        this.animationSet = new AnimationSet(true);
        this.animationSet.addAnimation(scaleUp);
        this.animationSet.addAnimation(rotate);
        this.animationSet.setFillAfter(true);
        this.animationSet.setFillEnabled(true);
        this.animationSet.setDuration(500L);
        this.scaleAnimation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, 1, 0.5F, 1, 0.5F);
        this.scaleAnimation.setDuration(500L);
        // The same fade instance goes into both side sets; each fades its view out while sliding
        // it five own widths left (animationSetRight) or right (animationSetLeft).
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        TranslateAnimation shiftLeft = new TranslateAnimation(1, 0.0F, 1, -5.0F, 1, 0.0F, 1, 0.0F);
        this.animationSetRight = new AnimationSet(true);
        this.animationSetRight.setFillAfter(true);
        this.animationSetRight.setFillEnabled(true);
        this.animationSetRight.addAnimation(fadeOut);
        this.animationSetRight.addAnimation(shiftLeft);
        this.animationSetRight.setDuration(300L);
        TranslateAnimation shiftRight = new TranslateAnimation(1, 0.0F, 1, 5.0F, 1, 0.0F, 1, 0.0F);
        this.animationSetLeft = new AnimationSet(true);
        this.animationSetLeft.setFillAfter(true);
        this.animationSetLeft.setFillEnabled(true);
        this.animationSetLeft.addAnimation(fadeOut);
        this.animationSetLeft.addAnimation(shiftRight);
        this.animationSetLeft.setDuration(300L);
    }

    @Override
    public void reset() {
        // The big arrow and hint show only in pull-from-start mode; in end mode they leave the
        // layout.
        if(this.scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_START) {
            this.arrowView.setVisibility(View.VISIBLE);
            this.hintView.setVisibility(View.VISIBLE);
        } else {
            this.arrowView.setVisibility(View.GONE);
            this.hintView.setVisibility(View.GONE);
        }

        this.arrowView.clearAnimation();
        this.labelView.setVisibility(View.VISIBLE);
        this.labelView.setText(this.pullLabel);
        this.iconView.setVisibility(View.INVISIBLE);
        // forbidSkin defaults to true, so by default every reset drops the header background.
        if(this.isForbidSkin()) {
            this.clearHeaderBackground();
        }

        // hideArrows sets resultReady to true, so resetState must follow it for reset to leave the
        // flag false; resetState also returns the side-arrow offsets and rotation tracking to
        // their start.
        this.state = 0;
        this.hideArrows();
        this.resetState();
        if(this.progressBar.getVisibility() == View.VISIBLE) {
            this.hideProgressBar();
        }

    }

    @Override
    public void onRefreshing() {
        // Coming straight from onPull (state 2) keeps the current drag tracking; from any other
        // state it is reset so setTextResId starts from fraction 0.
        if(this.state != 2) {
            this.resetState();
        }

        this.state = 1;
        this.clearArrowAnimations();
        // Side arrows become INVISIBLE rather than GONE, so they keep their layout space.
        this.makeArrowsInvisible();
        this.arrowView.setVisibility(View.VISIBLE);
        this.arrowView.clearAnimation();
        this.subLabelView.setVisibility(View.GONE);
        if(this.iconView.getVisibility() == View.VISIBLE) {
            this.iconView.setVisibility(View.GONE);
        }

        // setTextResId shows the label again with pullLabel once the drag passes 50 dp.
        this.labelView.setVisibility(View.INVISIBLE);
        if(this.progressBar.getVisibility() == View.VISIBLE) {
            this.hideProgressBar();
        }

    }

    @Override
    public void onPull() {
        this.resultReady = false;
        this.state = 2;
        this.arrowView.setVisibility(View.GONE);
        this.labelView.setVisibility(View.VISIBLE);
        this.labelView.setText(this.releaseLabel);
        // Only arrowViewUpRight stays visible, tinted with the shared colour resource.
        this.showBottomOnly();
        this.subLabelView.setVisibility(View.GONE);
        if(this.iconView.getVisibility() == View.VISIBLE) {
            this.iconView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRelease() {
        this.state = 3;
        this.showArrows();
        this.resultReady = false;
        // Start mode plays the slide-in animations on four side arrows, and only yAnimationUp
        // carries the reveal listener; end mode shows the progress bar instead, and its hideArrows
        // call sets resultReady back to true after the line above cleared it.
        if(this.scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_START) {
            this.arrowViewUp.startAnimation(this.yAnimationUp);
            this.arrowViewRight.startAnimation(this.yAnimationDown);
            this.arrowViewDown.startAnimation(this.yAnimationUp);
            this.arrowViewUpLeft.startAnimation(this.yAnimationDown);
        } else {
            this.hideArrows();
            this.progressBar.setVisibility(View.VISIBLE);
        }

        this.arrowView.setVisibility(View.GONE);
        this.labelView.setText(this.pullLabelHeader);
        this.subLabelView.setVisibility(View.GONE);
        this.hintView.setVisibility(View.VISIBLE);
        if(this.iconView.getVisibility() == View.VISIBLE) {
            this.iconView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setLastUpdatedLabel(String label) {
        // Shows a finished result: progress hidden, drag tracking reset, icon and the given label
        // shown.
        if(this.progressBar.getVisibility() == View.VISIBLE) {
            this.hideProgressBar();
        }

        this.resetState();
        this.state = 4;
        this.arrowView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        // Any failure loading the drawable is swallowed and leaves the icon image unchanged.
        try {
            this.iconView.setImageResource(R.drawable.huanji_pull_result_icon);
        } catch (Throwable ignored) {
        }

        this.labelView.setText(label);
        this.subLabelView.setVisibility(View.GONE);
        // A null or empty label hides both the label and the hint, leaving just the icon.
        if(!TextUtils.isEmpty(label)) {
            this.hintView.setVisibility(View.VISIBLE);
            this.labelView.setVisibility(View.VISIBLE);
        } else {
            this.hintView.setVisibility(View.GONE);
            this.labelView.setVisibility(View.GONE);
        }

        this.resultReady = true;
        this.hideArrows();
    }

    @Override
    public void setWidth(int width) {
        // Needs layout params already attached; the new size applies on the next layout pass.
        this.getLayoutParams().width = width;
        this.requestLayout();
    }

    @Override
    public void setHeight(int height) {
        this.getLayoutParams().height = height;
        this.requestLayout();
    }

    // Updates the arrow rotation and the sliding side arrows while the header is pulled.
    @Override
    public void setTextResId(int offset) {
        // offset is negative while pulling, so fraction is the pulled distance over the trigger
        // size: a 200 px trigger and offset -100 give 0.5. shift is this call's change in fraction
        // scaled to half the screen width, e.g. (0.5 - 0) * 540 rounds to 270 on a 1080 px screen.
        float fraction = -offset * 1.0F / this.getHeaderSize();
        int shift = Math.round((fraction - this.lastPullOffset) * (DeviceUtils.screenWidth / 2));
        // Acts only in the refreshing state and when not pulled past the trigger, i.e. fraction at
        // most 1.
        if(this.state == 1 && -offset <= this.getHeaderSize()) {
            // Alpha rises from about 127 at fraction 0 to 255 at fraction 0.5 and keeps its last
            // value beyond that.
            if(0.5D + (double)fraction <= 1.0D) {
                this.arrowView.getBackground().setAlpha((int)((0.5D + (double)fraction) * 255.0D));
            }

            // At fraction 0.5 the arrow turns to (int)22.5 + 45 = 67 degrees and scales to 0.8; at
            // fraction 1 it reaches 90 degrees and 0.3.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.arrowView.setRotation((int)(45.0F * fraction) + 45);
                this.arrowView.setScaleX(1.3F - fraction);
                this.arrowView.setScaleY(1.3F - fraction);
            } else {
                // Without setRotation, each call starts a RotateAnimation from the accumulated
                // angle to the new one and records both for the next call.
                int degrees = Math.round(45.0F * (fraction - this.lastRotationFraction));
                RotateAnimation rotation = new RotateAnimation((float)this.rotationDegrees, (float)(this.rotationDegrees + degrees), 1, 0.5F, 1, 0.5F);
                rotation.setFillAfter(true);
                this.arrowView.startAnimation(rotation);
                this.rotationDegrees += degrees;
                this.lastRotationFraction = fraction;
            }

            if(-offset > ViewUtils.dip2px(this.getContext(), 50.0F)) {
                this.labelView.setVisibility(View.VISIBLE);
                this.labelView.setText(this.pullLabel);
            }

            // While the right offset is above -4 dp, both sides jump (0 ms, fill after) by shift
            // toward each other: left from -540 to -270 and right from 540 to 270 at fraction 0.5,
            // meeting at 0 when fraction reaches 1; a shrinking pull gives a negative shift and
            // moves them apart.
            if(this.updateArrowsVisibility(this.rightTranslation)) {
                this.leftShiftAnimation = new TranslateAnimation((float)this.leftTranslation, (float)(this.leftTranslation + shift), 0.0F, 0.0F);
                this.leftShiftAnimation.setDuration(0L);
                this.leftShiftAnimation.setFillAfter(true);
                this.arrowViewUp.startAnimation(this.leftShiftAnimation);
                this.arrowViewDown.setAnimation(this.leftShiftAnimation);
                this.leftTranslation += shift;
                this.rightShiftAnimation = new TranslateAnimation((float)this.rightTranslation, (float)(this.rightTranslation - shift), 0.0F, 0.0F);
                this.rightShiftAnimation.setDuration(0L);
                this.rightShiftAnimation.setFillAfter(true);
                this.arrowViewRight.startAnimation(this.rightShiftAnimation);
                this.arrowViewUpLeft.startAnimation(this.rightShiftAnimation);
                this.rightTranslation -= shift;
            }

            this.lastPullOffset = fraction;
        }

        if(this.state == 2) {
            ;
        }

        if(this.state == 3) {
            ;
        }

        if(this.state == 4) {
            ;
        }

    }

    @Override
    public void onPullStart() {
        // Visible views become INVISIBLE, keeping their space; onPullEnd restores only INVISIBLE
        // ones, so views that were GONE stay GONE.
        if(this.arrowView.getVisibility() == View.VISIBLE) {
            this.arrowView.setVisibility(View.INVISIBLE);
        }

        if(this.iconView.getVisibility() == View.VISIBLE) {
            this.iconView.setVisibility(View.INVISIBLE);
        }

        if(this.labelView.getVisibility() == View.VISIBLE) {
            this.labelView.setVisibility(View.INVISIBLE);
        }

        if(this.subLabelView.getVisibility() == View.VISIBLE) {
            this.subLabelView.setVisibility(View.INVISIBLE);
        }

        if(this.progressBar.getVisibility() == View.VISIBLE) {
            this.hideProgressBar();
        }

        this.hideSkinIfNeeded();
        this.hideArrows();
    }

    @Override
    public void onPullEnd() {
        if(this.arrowView.getVisibility() == View.INVISIBLE) {
            this.arrowView.setVisibility(View.VISIBLE);
        }

        if(this.iconView.getVisibility() == View.INVISIBLE) {
            this.iconView.setVisibility(View.VISIBLE);
        }

        if(this.labelView.getVisibility() == View.INVISIBLE) {
            this.labelView.setVisibility(View.VISIBLE);
        }

        if(this.subLabelView.getVisibility() == View.INVISIBLE) {
            ;
        }

        // The progress bar ends GONE whatever its earlier state.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getContentSize() {
        // Height of the inflated container, sized 60 or 63 dp in initViews, once laid out.
        return this.headerContainer.getHeight();
    }

    @Override
    public int getHeaderSize() {
        // Trigger distance in pixels from a dimension resource; setTextResId divides the pull
        // offset by it.
        return this.getResources().getDimensionPixelSize(R.dimen.hj_pull_trigger_size);
    }

    public void initViews(Context context, TXScrollViewBase$ScrollMode mode) {
        // With a null context nothing is bound and the view fields stay null, so the state methods
        // need a non-null context here.
        if(context != null) {
            this.loadingContext = context;
            if(mode == TXScrollViewBase$ScrollMode.PULL_FROM_START) {
                this.pullLabel = context.getString(1963720778);
                this.pullLabelHeader = context.getString(1963720776);
            } else {
                this.pullLabel = context.getString(1963720768);
                this.pullLabelHeader = context.getString(1963720777);
            }

            this.releaseLabel = context.getString(1963720775);
            this.failLabel = context.getString(1963720780);
            this.refreshingLabel = context.getString(R.string.hj_list_end);
            this.emptyLabel = context.getString(1963720779);
            // Inflates into this view itself, then binds children by fixed ids; every method
            // touching these fields depends on this running first.
            LayoutInflater.from(context).inflate(1963130930, this);
            this.headerContainer = (RelativeLayout)this.findViewById(1963393269);
            this.hintView = this.findViewById(1963393270);
            this.progressBar = (CommonProgressBar)this.findViewById(1963393271);
            this.arrowView = (TextView)this.findViewById(1963393272);
            this.iconView = (ImageView)this.findViewById(1963393278);
            this.labelView = (TextView)this.findViewById(1963393279);
            this.subLabelView = (TextView)this.findViewById(1963393280);
            this.arrowViewUp = (TextView)this.findViewById(1963393275);
            this.arrowViewDown = (TextView)this.findViewById(1963393274);
            this.arrowViewUpRight = (TextView)this.findViewById(1963393273);
            this.arrowViewRight = (TextView)this.findViewById(1963393277);
            this.arrowViewUpLeft = (TextView)this.findViewById(1963393276);
            // The cast requires the container's parent to be a FrameLayout. Start mode pins a 60
            // dp container to the bottom, end mode a 63 dp one to the top.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.headerContainer.getLayoutParams();
            if(mode == TXScrollViewBase$ScrollMode.PULL_FROM_START) {
                layoutParams.height = ViewUtils.dip2px(this.getContext(), 60.0F);
                layoutParams.gravity = Gravity.BOTTOM;
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = ViewUtils.dip2px(this.getContext(), 63.0F);
                layoutParams.gravity = Gravity.TOP;
                this.arrowView.setVisibility(View.GONE);
            }

            // Puts the views in state 0 for the chosen mode.
            this.reset();
        }

    }

    @Override
    public void showLoading() {
        // reset leaves resultReady false, so it is set true afterwards.
        this.reset();
        this.resultReady = true;
    }

    @Override
    public void hideLoading() {
        // Failure display: progress hidden, drag tracking reset, an icon and failLabel shown.
        this.resetState();
        this.resultReady = true;
        if(this.progressBar.getVisibility() == View.VISIBLE) {
            this.hideProgressBar();
        }

        this.arrowView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.arrowViewUpRight.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(1963065460);
        this.labelView.setVisibility(View.VISIBLE);
        this.labelView.setText(this.failLabel);
        this.subLabelView.setVisibility(View.GONE);
        this.hideArrows();
    }

    public void hideSkinIfNeeded() {
        if(this.needHideSkin) {
            this.clearHeaderBackground();
        }

    }

    public void clearHeaderBackground() {
        // setBackgroundDrawable is the older form of setBackground; null removes the background.
        this.headerContainer.setBackgroundDrawable(null);
    }

    public void setNeedHideSkin(boolean needHideSkin) {
        this.needHideSkin = needHideSkin;
    }

    public boolean isForbidSkin() {
        return this.forbidSkin;
    }

    public void setForbidSkin(boolean forbidSkin) {
        this.forbidSkin = forbidSkin;
    }

    /**
     * INVISIBLE keeps layout space; hideArrows uses GONE instead.
     */
    public void makeArrowsInvisible() {
        this.clearArrowAnimations();
        this.arrowViewUp.setVisibility(View.INVISIBLE);
        this.arrowViewDown.setVisibility(View.INVISIBLE);
        this.arrowViewUpRight.setVisibility(View.INVISIBLE);
        this.arrowViewRight.setVisibility(View.INVISIBLE);
        this.arrowViewUpLeft.setVisibility(View.INVISIBLE);
    }

    public void showArrows() {
        // Running arrow animations are cleared first so fill-after frames from earlier animations
        // no longer apply.
        this.clearArrowAnimations();
        this.arrowViewUp.setVisibility(View.VISIBLE);
        this.arrowViewDown.setVisibility(View.VISIBLE);
        this.arrowViewUpRight.setBackgroundColor(this.getContext().getResources().getColor(1963524182));
        this.arrowViewUpRight.setVisibility(View.VISIBLE);
        this.arrowViewRight.setVisibility(View.VISIBLE);
        this.arrowViewUpLeft.setVisibility(View.VISIBLE);
    }

    public void hideArrows() {
        // Also marks the result ready; callers wanting the flag false must clear it afterwards, as
        // reset does through resetState.
        this.resultReady = true;
        this.clearArrowAnimations();
        this.arrowViewUp.setVisibility(View.GONE);
        this.arrowViewDown.setVisibility(View.GONE);
        this.arrowViewUpRight.setVisibility(View.GONE);
        this.arrowViewRight.setVisibility(View.GONE);
        this.arrowViewUpLeft.setVisibility(View.GONE);
    }

    public void showBottomOnly() {
        this.clearArrowAnimations();
        this.arrowViewUp.setVisibility(View.GONE);
        this.arrowViewDown.setVisibility(View.GONE);
        this.arrowViewUpRight.setBackgroundColor(this.getContext().getResources().getColor(1963524182));
        this.arrowViewUpRight.setVisibility(View.VISIBLE);
        this.arrowViewRight.setVisibility(View.GONE);
        this.arrowViewUpLeft.setVisibility(View.GONE);
    }

    public void clearArrowAnimations() {
        // Arrows are cleared only when all five are bound, while iconView is checked on its own.
        if(this.arrowViewUp != null && this.arrowViewRight != null && this.arrowViewDown != null && this.arrowViewUpLeft != null && this.arrowViewUpRight != null) {
            this.arrowViewUp.clearAnimation();
            this.arrowViewRight.clearAnimation();
            this.arrowViewDown.clearAnimation();
            this.arrowViewUpLeft.clearAnimation();
            this.arrowViewUpRight.clearAnimation();
        }

        if(this.iconView != null) {
            this.iconView.clearAnimation();
        }

    }

    public void resetState() {
        // Restores the drag tracking to its start; it also touches arrowViewUpRight, so it needs
        // bound views.
        this.resultReady = false;
        this.rightTranslation = DeviceUtils.screenWidth / 2;
        this.leftTranslation = 0 - DeviceUtils.screenWidth / 2;
        this.lastPullOffset = 0.0F;
        this.arrowViewUpRight.setBackgroundColor(this.getContext().getResources().getColor(1963524182));
        this.rotationDegrees = 0;
        this.lastRotationFraction = 0.0F;
    }

    public boolean updateArrowsVisibility(int translation) {
        boolean visible;
        // True while the given offset is above -4 dp; otherwise hides four side arrows, not
        // arrowViewUpRight, and returns false.
        if(translation > -ViewUtils.dip2px(this.getContext(), 4.0F)) {
            visible = true;
        } else {
            this.arrowViewUp.setVisibility(View.GONE);
            this.arrowViewDown.setVisibility(View.GONE);
            this.arrowViewRight.setVisibility(View.GONE);
            this.arrowViewUpLeft.setVisibility(View.GONE);
            visible = false;
        }

        return visible;
    }

    public void hideProgressBar() {
        // Does nothing unless the bar exists and is visible, so repeated calls have no further
        // effect.
        if(this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.clearAnimation();
            this.progressBar.setVisibility(View.GONE);
        }

    }
}
