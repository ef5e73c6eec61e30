/*
 * Animates one of two live-video GL surfaces between full screen and an inset small-window box,
 * then commits the final size to its FrameLayout params. Each public method picks which passed
 * view to animate based on whether the current user is a link-video user and keeps the choice in
 * the shared fields mScaleView and mLittleView. It then runs a 500 ms scale animation whose end
 * listener swaps the visual transform for real layout params and toggles rounded corners. The
 * border image appears after shrinking and hides as growing starts.
 */
package com.syteria.commoncode.module.livevideo.controller;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CameraPreview_40;
import com.syteria.commoncode.module.livevideo.camerax.roundcorner.QzGLVideoView;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.tencent.mobileqq.utils.ViewUtils;

public class LiveDressViewController {

    /**
     * The three margins define the inset box: 47.5dp on both left and right, 124dp above and 153dp
     * below, converted to pixels once at class load.
     */
    public final static int SMALL_SCREEN_LEFT_MARGIN = ViewUtils.dpToPx(47.5f);
    public final static int SMALL_SCREEN_TOP_MARGIN = ViewUtils.dpToPx(124);
    public final static int SMALL_SCREEN_BOTTOM_MARGIN = ViewUtils.dpToPx(153);
    /**
     * Read later by the animation listeners rather than captured per call, so starting a second
     * scale before the first ends changes which view the first listener updates.
     */
    GLSurfaceView mScaleView;
    GLSurfaceView mLittleView;
    FenvoTecVideoHelper mFenvoTecVideoHelper;
    Activity mAttachActivity;
    ImageView mSmallScreenBorder;

    public LiveDressViewController(ImageView smallScreenBorder, FenvoTecVideoHelper fenvoTecVideoHelper) {
        mFenvoTecVideoHelper = fenvoTecVideoHelper;
        // The helper must actually be a LiveVideoViewController; any other implementation makes
        // this cast throw ClassCastException.
        mAttachActivity = ((LiveVideoViewController) mFenvoTecVideoHelper).getShellActivity();
        mSmallScreenBorder = smallScreenBorder;
    }

    public void scaleToSmallWindow(GLSurfaceView upView, GLSurfaceView localView) {
        AnimationSet animationSet = new AnimationSet(true);
        // Scale factors are the box size over the screen size, e.g. width 1080 with 140px margins
        // gives toX = 800 / 1080 ≈ 0.74.
        float toX = (float) (ViewUtils.getScreenWidth() - SMALL_SCREEN_LEFT_MARGIN * 2) / ViewUtils.getScreenWidth();
        float toY = (float) (ViewUtils.getScreenHeight() - SMALL_SCREEN_TOP_MARGIN - SMALL_SCREEN_BOTTOM_MARGIN) / ViewUtils.getScreenHeight();
        // The pivot is the box centre in absolute pixels; with symmetric side margins pivotX is
        // always half the screen width (140 + 400 = 540 in the example), while pivotY shifts up
        // because the bottom margin is larger.
        float pivotX = SMALL_SCREEN_LEFT_MARGIN + (ViewUtils.getScreenWidth() - SMALL_SCREEN_LEFT_MARGIN * 2) / 2;
        float pivotY = SMALL_SCREEN_TOP_MARGIN + (ViewUtils.getScreenHeight() - SMALL_SCREEN_TOP_MARGIN - SMALL_SCREEN_BOTTOM_MARGIN) / 2;
        FLog.i("LiveDressViewController", "toX:" + toX + " toY:" + toY + " pivotX:" + pivotX + " pivotY:" + pivotY);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, toX, 1.0f, toY, pivotX, pivotY);
        scaleAnimation.setDuration(500);
        // Fill-after keeps the shrunken frame visible until the end listener applies the matching
        // layout params.
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);

        // A link-video user shrinks the local camera view; everyone else shrinks the upstream
        // view.
        if (QavsdkControl.getInstance().getIsLinkVideoUser()) {
            mScaleView = localView;
            mLittleView = upView;
        } else {
            mScaleView = upView;
            mLittleView = localView;
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mScaleView != null) {
                    final FrameLayout.LayoutParams mGLLp = (FrameLayout.LayoutParams) mScaleView.getLayoutParams();
                    mGLLp.gravity = Gravity.TOP | Gravity.LEFT;
                    mGLLp.width = ViewUtils.getScreenWidth() - SMALL_SCREEN_LEFT_MARGIN * 2;
                    mGLLp.height = ViewUtils.getScreenHeight() - SMALL_SCREEN_TOP_MARGIN - SMALL_SCREEN_BOTTOM_MARGIN;
                    mGLLp.leftMargin = SMALL_SCREEN_LEFT_MARGIN;
                    mGLLp.topMargin = SMALL_SCREEN_TOP_MARGIN;
                    mScaleView.setLayoutParams(mGLLp);
                    // Clearing the held animation after resizing prevents the scale from being
                    // applied on top of the new smaller params.
                    mScaleView.clearAnimation();
                }
                // Shrunk view gets a 12dp rounded corner; handleViewCorner tolerates a null view.
                handleViewCorner(mScaleView, true, ViewUtils.dpToPx(12));
                if (mSmallScreenBorder != null) {
                    mSmallScreenBorder.clearAnimation();
                    mSmallScreenBorder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (mScaleView != null) {
            mScaleView.startAnimation(animationSet);
        }
    }

    public void scaleToBigWindow(GLSurfaceView upView, GLSurfaceView localView) {
        AnimationSet animationSet = new AnimationSet(true);
        // Inverse of the shrink factors, so the box width times toX equals the full screen width.
        float toX = (float) ViewUtils.getScreenWidth() / (ViewUtils.getScreenWidth() - SMALL_SCREEN_LEFT_MARGIN * 2);
        float toY = (float) ViewUtils.getScreenHeight() / (ViewUtils.getScreenHeight() - SMALL_SCREEN_TOP_MARGIN - SMALL_SCREEN_BOTTOM_MARGIN);
        float pivotX = SMALL_SCREEN_LEFT_MARGIN + (ViewUtils.getScreenWidth() - SMALL_SCREEN_LEFT_MARGIN * 2) / 2;
        float pivotY = SMALL_SCREEN_TOP_MARGIN + (ViewUtils.getScreenHeight() - SMALL_SCREEN_TOP_MARGIN - SMALL_SCREEN_BOTTOM_MARGIN) / 2;
        FLog.i("LiveDressViewController", "toX:" + toX + " toY:" + toY + " pivotX:" + pivotX + " pivotY:" + pivotY);
        // Scaling is anchored at the view's own top-left corner (0, 0), so it grows toward the
        // bottom-right from the inset position; the pivot values above only feed the log line.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, toX, 1.0f, toY, 0, 0);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        if (QavsdkControl.getInstance().getIsLinkVideoUser()) {
            mScaleView = localView;
            mLittleView = upView;
        } else {
            mScaleView = upView;
            mLittleView = localView;
        }
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mSmallScreenBorder != null) {
                    // Hidden at the start rather than the end so the border does not frame the
                    // growing view.
                    mSmallScreenBorder.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mScaleView != null) {
                    final FrameLayout.LayoutParams mGLLp = (FrameLayout.LayoutParams) mScaleView.getLayoutParams();
                    // Centre gravity with full-screen size and zero margins restores the view to
                    // cover the whole screen.
                    mGLLp.gravity = Gravity.CENTER;
                    mGLLp.width = ViewUtils.getScreenWidth();
                    mGLLp.height = ViewUtils.getScreenHeight();
                    mGLLp.leftMargin = 0;
                    mGLLp.topMargin = 0;
                    mScaleView.setLayoutParams(mGLLp);
                    mScaleView.clearAnimation();
                }
                // Both views lose rounded corners, covering the case where the little view had
                // them enabled elsewhere.
                handleViewCorner(mScaleView, false, 0);
                handleViewCorner(mLittleView, false, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (mScaleView != null) {
            mScaleView.startAnimation(animationSet);
        }
    }

    /**
     * Only CameraPreview_40 and QzGLVideoView support corner rounding; null or any other view type
     * is left unchanged.
     */
    private void handleViewCorner(View scaleView, boolean enableRoundCorner, int cornerRadius) {

        if (scaleView != null) {
            if (scaleView instanceof CameraPreview_40) {
                CameraPreview_40 mUp = (CameraPreview_40) scaleView;
                mUp.setEnableRoundCorner(enableRoundCorner);
                mUp.setRoundCorner(cornerRadius);
            } else if (scaleView instanceof QzGLVideoView) {
                QzGLVideoView mUp = (QzGLVideoView) scaleView;
                mUp.setEnableRoundCorner(enableRoundCorner);
                mUp.setRoundCorner(cornerRadius);
            }
        }
    }
}
