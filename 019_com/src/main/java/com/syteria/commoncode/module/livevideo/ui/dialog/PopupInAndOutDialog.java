/*
 * Shows a full-screen dialog with a transparent window whose one content view, built by a subclass
 * in initContainer, pops in with a spring scale after its first layout and can shrink away through
 * showExitAnimation. onCreate sets up the root frame and the window, then initView adds the
 * subclass view, and only after that calls onCreateEx. The spring callbacks and the root's touch
 * listener share mTouchCancelEnabled: it is false while the pop-in runs and turns true once the
 * spring comes to rest.
 */
package com.syteria.commoncode.module.livevideo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syteria.commoncode.module.livevideo.widget.FenvoTecDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public abstract class PopupInAndOutDialog extends FenvoTecDialog {
    private static final String TAG = com.syteria.commoncode.module.livevideo.ui.dialog.PopupInAndOutDialog.class.getSimpleName();
    private FrameLayout mRootView;
    /**
     * Set false when the enter spring starts and true when it settles, so the root view only
     * consumes a down touch once the pop-in has finished.
     */
    private boolean mTouchCancelEnabled = false;
    private View mContentContainer;
    /**
     * Read only inside onCreate, so setDimAmount takes effect only if it is called before the
     * dialog is first created.
     */
    private float mDimAmount = 0.3F;

    public PopupInAndOutDialog(Context context) {
        super(context);
    }

    public PopupInAndOutDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PopupInAndOutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Final so that subclasses cannot skip the setup; they do their own work in onCreateEx, which
     * runs after the content container is already built and attached.
     */
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root fills the window, and the window fills the screen, so the root's touch listener
        // receives touches anywhere outside the content.
        FrameLayout mainView = new FrameLayout(this.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.setContentView(mainView, layoutParams);
        this.mRootView = mainView;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Clears the flag bit of value 4 and sets the bits of values 2 and 256, leaving all
            // other flags as they were.
            params.flags &= -5;
            params.flags |= 258;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = this.mDimAmount;
            window.setAttributes(params);
            // A zero color is fully transparent, so only the dim and the content view show.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        this.initView();
        this.onCreateEx(savedInstanceState);
    }

    public abstract void onCreateEx(Bundle savedInstanceState);

    public void setDimAmount(float dimAmount) {
        this.mDimAmount = dimAmount;
    }

    private void initView() {
        android.widget.FrameLayout.LayoutParams contentParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        // The returned view is attached here with these centred wrap-content params, so a subclass
        // must return a view that does not yet have a parent.
        this.mContentContainer = this.initContainer(this.mRootView, contentParams);
        if (this.mContentContainer == null) {
            throw new IllegalArgumentException("mContentContainer can not be null");
        } else {
            this.mRootView.addView(this.mContentContainer, contentParams);
            this.mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // A width of zero means the view has not been measured yet, so the listener
                    // waits; once the width is nonzero, it removes itself so the pop-in is
                    // scheduled only once.
                    if (PopupInAndOutDialog.this.mContentContainer.getWidth() != 0) {
                        PopupInAndOutDialog.this.mContentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Hidden until the delayed spring starts, and onSpringActivate makes it
                        // visible again at scale near zero, so the view never flashes at full
                        // size.
                        PopupInAndOutDialog.this.mContentContainer.setVisibility(View.GONE);
                        PopupInAndOutDialog.this.mContentContainer.postDelayed(new Runnable() {
                            public void run() {
                                PopupInAndOutDialog.this.showEnterAnimation();
                            }
                        }, 200L);
                    }

                }
            });
            this.mContentContainer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch on the content keeps those events away from the root
                    // listener below.
                    return true;
                }
            });
            this.mRootView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false during the pop-in, so the root does not consume the down event
                    // and the touch is left unhandled.
                    return event.getActionMasked() == MotionEvent.ACTION_DOWN && PopupInAndOutDialog.this.mTouchCancelEnabled;
                }
            });
        }
    }

    public abstract View initContainer(FrameLayout rootView, android.widget.FrameLayout.LayoutParams layoutParams);

    protected void showEnterAnimation() {
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(5.0D, 10.0D)).addListener(new SimpleSpringListener() {
            public void onSpringUpdate(Spring spring) {
                if (PopupInAndOutDialog.this.mContentContainer != null) {
                    float scale = (float) spring.getCurrentValue();
                    ViewHelper.setScaleX(PopupInAndOutDialog.this.mContentContainer, scale);
                    ViewHelper.setScaleY(PopupInAndOutDialog.this.mContentContainer, scale);
                }

            }

            public void onSpringAtRest(Spring spring) {
                PopupInAndOutDialog.this.mTouchCancelEnabled = true;
            }

            public void onSpringEndStateChange(Spring spring) {
            }

            public void onSpringActivate(Spring spring) {
                if (PopupInAndOutDialog.this.mContentContainer != null) {
                    PopupInAndOutDialog.this.mContentContainer.setVisibility(View.VISIBLE);
                    PopupInAndOutDialog.this.mTouchCancelEnabled = false;
                }

            }
        });
        // Rebound springs start at 0. The reset only matters if the spring already sits at 1,
        // because setting the end value to 1 again would then not move it.
        if (spring.getCurrentValue() == 1.0D) {
            spring.setCurrentValue(0.0D);
        }

        spring.setEndValue(1.0D);
    }

    /**
     * The runnable is called without a null check when the shrink ends, so callers must pass one.
     * The shrink runs both scales from 1 to 0 over 200 ms and then hides the content.
     */
    protected void showExitAnimation(final Runnable runnable) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F, 0.0F});
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0F, 0.0F});
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.mContentContainer, new PropertyValuesHolder[]{scaleX, scaleY});
        animator.setDuration(200L);
        animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                if (PopupInAndOutDialog.this.mContentContainer != null) {
                    PopupInAndOutDialog.this.mContentContainer.setVisibility(View.VISIBLE);
                }

            }

            public void onAnimationEnd(Animator animation) {
                if (PopupInAndOutDialog.this.mContentContainer != null) {
                    // Hidden after shrinking so the content does not linger as an invisible
                    // zero-scale view before the runnable runs.
                    PopupInAndOutDialog.this.mContentContainer.setVisibility(View.GONE);
                }

                runnable.run();
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }
}
