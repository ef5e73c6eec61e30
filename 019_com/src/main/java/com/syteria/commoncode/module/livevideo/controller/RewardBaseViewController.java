/*
 * Runs the slide-in and slide-out of a main layout inside a shell activity. On creation it builds
 * one spring (bounciness 5, speed 10). On the first window focus gain it shows the layout, moves
 * it to its start offset and starts the spring with popAnimation(true). A touch released outside
 * the layout, or the back key, starts the quit path with popAnimation(false). Subclasses must set
 * mRewardActivityMainLayout and ACTIVITY_INIT_TRANSLATION and attach listeners that turn the
 * spring value into movement, because this class only starts the spring.
 */
package com.syteria.commoncode.module.livevideo.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.mobileqq.utils.ViewUtils;

public class RewardBaseViewController extends BaseViewController {

	/**
	 * Vertical offset in pixels that the layout starts from before sliding in. It stays 0 unless a
	 * subclass assigns it.
	 */
	protected int ACTIVITY_INIT_TRANSLATION; 
	protected SpringWrapper mActivityUpOrDownAnimation;
	protected View mRewardActivityMainLayout;
	protected SpringSystem mSpringSystem;
	/**
	 * Set on creation and cleared on the first focus change, so the in-animation runs once per
	 * creation and not on every refocus.
	 */
	protected boolean UIIsFristInflated = false;
	public RewardBaseViewController(Activity shellActivity) {
		super(shellActivity);

	}
	
	@Override
	public void onShellActivityCreate(Activity activity, Bundle savedInstanceState) {
		super.onShellActivityCreate(activity, savedInstanceState);
		UIIsFristInflated = true;
		mSpringSystem = SpringSystem.create();
		mActivityUpOrDownAnimation = SpringWrapperFactory.createBouncinessAndSpeed(mSpringSystem, 5, 10);

	}

	public void onGiftViewItemClick(int page, int position) {
		
	}


	@Override
	public void onShellActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
		super.onShellActivityWindowFocusChanged(activity, hasFocus);
		// Every later focus change, gained or lost, returns here without touching the layout.
		if(UIIsFristInflated){
			UIIsFristInflated = false;
		}else
			return;
		// No null check here, so a subclass must have assigned the layout by the time focus first
		// arrives.
		mRewardActivityMainLayout.setVisibility(View.VISIBLE);
		startInAnimaiton();
	}
	
	
	public void startInAnimaiton(){
		
		if(mRewardActivityMainLayout!=null){
			ViewUtils.setTranslationY(mRewardActivityMainLayout, ACTIVITY_INIT_TRANSLATION);
		}

		RewardGiftUtil.postRunnableToUIThread(new Runnable() {
			
			@Override
			public void run() {
				if(mActivityUpOrDownAnimation!= null)
					mActivityUpOrDownAnimation.popAnimation(true);
				
			}
		}, 0);
	}
	
	public void startQuitAnimation(){
		// Skips the call when the end value is already 0, so a repeated back press or outside tap
		// does not restart the closing.
		if(mActivityUpOrDownAnimation.getEndValue() != 0)
			mActivityUpOrDownAnimation.popAnimation(false);
	}
	
	
	@Override
	public boolean onShellActivityTouchEvent(Activity activity, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			final float x = ev.getX();
			final float y = ev.getY();
			// Only ACTION_UP is tested, so a press that starts inside and ends outside still
			// closes.
			if (!isClickInView(mRewardActivityMainLayout, x, y)) {
				startQuitAnimation();
				return true;
			}
		}
		return super.onShellActivityTouchEvent(activity, ev);
	}
	
	/**
	 * 传进来的view可以是严格按照尺寸布局的。
	 */
	@TargetApi(11)
	protected boolean isClickInView(View v, float x, float y) {
		// Below HONEYCOMB_MR1 this returns false, so every release counts as outside and closes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			float startX = v.getX();
			float endX = v.getX() + v.getWidth();
			float startY = v.getY();
			float endY = v.getY() + v.getHeight();
			
			// Bounds are inclusive and use the view's position in its parent. A view at x 20 with
			// width 100 accepts x from 20 to 120.
			return x >= startX && x <= endX && y >= startY && y <= endY;
		}
		return false;
	}	
	
	
	@Override
	public boolean onShellActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK){
			startQuitAnimation();
		}
		// Returns false for every key, so even a back press is reported as not handled here.
		return false;
	}
	
	@Override
	public void onShellActivityFinish(Activity activity) {
		super.onShellActivityFinish(activity);
		Activity shellActivity = getShellActivity();
		// The result is set only while the activity is not already finishing.
		if (shellActivity != null && !shellActivity.isFinishing()) {
			shellActivity.setResult(Activity.RESULT_OK,getIntent());
		}			
	}
}
