/*
 * An AnimationDrawable that, once started with a listener set, posts a single end callback delayed
 * by the sum of all frame durations.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public class FrameAnimation extends AnimationDrawable {

	Handler finishHandler;    
	private AnimationListener mAnimationListener;
	
	public FrameAnimation() {
		super();
	}
	
	/**
	 * Copies every frame and its duration from another drawable, in the same order.
	 */
	public FrameAnimation(AnimationDrawable ad) {
		super();
		for (int i = 0; i < ad.getNumberOfFrames(); i++) {
			this.addFrame(ad.getFrame(i), ad.getDuration(i));
		}
	}

	public void setListener(AnimationListener listener) {
		this.mAnimationListener = listener;
	}
	
	@Override
	public void start() {
		super.start();
		
		if (mAnimationListener != null) {
			// new Handler() binds to the calling thread's Looper, so start must run on a thread
			// that has one, such as the UI thread.
			finishHandler = new Handler();
			finishHandler.postDelayed(new Runnable() {  
	            @Override  
	            public void run() {     
	                if(mAnimationListener!=null) {
	                	mAnimationListener.onAnimationEnd();  
	                }
	            }  
	        }, getTotalDuration_2());  
		}
	}
	
	public interface AnimationListener { 
        abstract public void onAnimationEnd();  
    } 
	
	/**
	 * Example: frames of 100, 100 and 150 ms give 350.
	 */
	public int getTotalDuration_2() {
		int res = 0;
		for (int i = 0; i < this.getNumberOfFrames(); i++) {
			res += this.getDuration(i);
		}
		return res;
	}
	
}
