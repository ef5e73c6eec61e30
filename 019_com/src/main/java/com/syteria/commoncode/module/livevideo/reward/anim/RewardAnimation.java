/*
 * Ties one ImageView to a time-driven transform animation and an optional frame drawable, and
 * passes lifecycle events to an outside listener. startAnimation resets the view's transform, then
 * after the delay installs and starts the frame drawable and starts the TimeAnimObject.
 * stopAnimation stops both and takes the drawable off the view but keeps it for the next start.
 * Phase processors call onAnimationStart, onAnimationEnd and onAnimationStop, which forward to the
 * listener.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

public class RewardAnimation {

	// 动画view
	public ImageView mView;
	public RewardAnimationListener mListener;

	public TimeAnimObject mCustomAnim;
	public FrameAnimation mFrameAnimation;

	public RewardAnimation(ImageView view) {
		this.mView = view;
	}

	public void setListener(RewardAnimationListener listener) {
		this.mListener = listener;
	}

	public void setTimeAnimObj(TimeAnimObject timeAnimObj) {
		this.mCustomAnim = timeAnimObj;
	}

	/**
	 * Stops any FrameAnimation already on the view and sets the new one only if it differs; null
	 * clears the drawable. With no view, nothing happens and the field is not changed.
	 */
	public void setFrameAnimation(FrameAnimation frameAnimation) {
		if (mView != null) {
			FrameAnimation fAnimOld = null;
			Drawable d = mView.getDrawable();
			if (d != null && d instanceof FrameAnimation) {
				fAnimOld = (FrameAnimation) d;
				if (fAnimOld.isRunning()) {
					fAnimOld.stop();
				}
			}
			if (fAnimOld != frameAnimation)
				mView.setImageDrawable(frameAnimation);
			this.mFrameAnimation = frameAnimation;
		}
	}

	/** 重置控件变换矩阵 */
	public void resetControlView() {
		if (mView != null) {
			ViewHelper.setAlpha(mView, 1);
			ViewHelper.setTranslationX(mView, 0);
			ViewHelper.setTranslationY(mView, 0);
			ViewHelper.setRotationX(mView, 0);
			ViewHelper.setRotationY(mView, 0);
			ViewHelper.setScaleX(mView, 1);
			ViewHelper.setScaleY(mView, 1);
		}
	}

	/** 播放是否空闲 */
	public boolean isIdle() {
		// With no TimeAnimObject set, the animation counts as idle.
		if (mCustomAnim != null) {
			return mCustomAnim.isAnimIdle();
		}
		return true;
	}

	public void startAnimation() {
		startAnimation(0);
	}

	/**
	 * Without a TimeAnimObject or a view this does nothing. The reset happens at once, and the
	 * starts happen after the delay in milliseconds.
	 */
	public void startAnimation(long delay) { // 0为不设置delay
		if (mCustomAnim != null && mView != null) {
			resetControlView();
			mView.postDelayed(new Runnable() {
				public void run() {
					if(mFrameAnimation!=null) {
						// Reinstalls the drawable, because stopAnimation takes it off the view.
						setFrameAnimation(mFrameAnimation);
						mFrameAnimation.start();
					}
					mCustomAnim.start();
				}
			}, delay);
		}
	}

	public void stopAnimation() {
		if (mCustomAnim != null) {
			mCustomAnim.stop();
		}
		if (mFrameAnimation != null) {
			FrameAnimation frameAnimation = mFrameAnimation;
			// setFrameAnimation(null) also clears the field, so it is restored after.
			setFrameAnimation(null);
			mFrameAnimation = frameAnimation;
		}
	}

	public void onAnimationStart() {
		if (mListener != null) {
			mListener.onAnimStart();
		}
	}

	public void onAnimationEnd() {
		if (mListener != null) {
			mListener.onAnimEnd();
		}
	}

	public void onAnimationStop() {
		// The frame drawable is stopped before the listener hears of the stop.
		if (mFrameAnimation != null) {
			if(mFrameAnimation.isRunning()) {
				mFrameAnimation.stop();
			}
		}
		if (mListener != null) {
			mListener.onAnimStop();
		}
	}

	/** for outside that listen this animation. */
	public interface RewardAnimationListener {
		void onAnimStart();

		void onAnimEnd();
		
		void onAnimStop();
	}
}
