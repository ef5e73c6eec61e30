/*
 * Shows a horizontally scrolling row of praise items taken from RewardGiftService, animates them
 * in and out, and sends the tapped praise's ID back to the service. Creation runs initUI (layout,
 * adapter, springs, slide listener), then initData (the 175 dp offset), then registers for event 2
 * of "live_video_reward". On the first focus the base class calls the overridden startInAnimaiton,
 * which pops one spring per item, each 20 ms after the last. Quitting runs those springs in
 * reverse, and when item 0's spring rests near 0 the layout is hidden and the activity finishes.
 * Pressing an item scales it up by at most 10 percent.
 */
package com.syteria.commoncode.module.livevideo.controller;

import EVBEBEX.Praise;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftReportHelper;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.reward.adapter.PraiseSelectScrollAdapter;
import com.fenvotec.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.IObserver;
import com.tencent.component.widget.HorizontalScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class RewardPraiseSelectViewController extends RewardBaseViewController implements IObserver.main {

	public static final String TAG = "RewardPraiseSelectActivity";
	private HorizontalScrollLayout mPraiseScrollView;
	private List<Praise> mPraiseList;
	private PraiseSelectScrollAdapter mPraiseScrollAdapter; 
	private SpringWrapper mScaleAnim;
	private View mCurrentSelectView;
	private SpringWrapper mScaleBackAnim;
	
	protected ArrayList<SpringWrapper> popAnim = new ArrayList<SpringWrapper>();
	/**
	 * initAnimation overwrites this with the adapter count, so popAnim holds exactly one spring
	 * per item and every item takes the staggered branch.
	 */
	private int VISIBLE_PRAISE_COUNT = 6; //显示的点赞动画数量
	private int PRAISE_POP_TIME_INTERVAL = 20; //点赞之间的时间间隔 
	
	public RewardPraiseSelectViewController(Activity shellActivity) {
		super(shellActivity);
	}
	
	@Override
	public void onShellActivityCreate(Activity activity, Bundle savedInstanceState) {
		super.onShellActivityCreate(activity, savedInstanceState);
		initUI();
		initData();
		initInteresthing();
	}
	

	private void initUI(){
		// The steps must stay in this order. The adapter must exist before initAnimation reads its
		// count, and mActivityUpOrDownAnimation is created by the super call that runs before
		// initUI.
		getShellActivity().setContentView(R.layout.qz_reward_praise_select_activity);	
		mRewardActivityMainLayout = findViewById(R.id.reward_praise_select_main_layout);
		mPraiseList = RewardGiftService.getInstance().getPraiseList();
		
		mPraiseScrollView = (HorizontalScrollLayout)findViewById(R.id.reward_praise_select_scroll_view);
		mPraiseScrollView.setOnTouchListener(new ScrollViewTouchListener());
		mPraiseScrollAdapter = new PraiseSelectScrollAdapter(this, 0, mPraiseList);
		mPraiseScrollView.setAdapter(mPraiseScrollAdapter);
		mPraiseScrollView.notifyDataSetChanged();
		initAnimation();
		mActivityUpOrDownAnimation.addListener(new SimpleSpringListener(){
			@Override
			public void onSpringActivate(Spring spring) {
				if(mRewardActivityMainLayout!=null){
					// When the spring starts rising (current below end), the layout is snapped to
					// the full offset before it moves.
					if(spring.getCurrentValue() < spring.getEndValue()){
						ViewUtils.setTranslationY(mRewardActivityMainLayout, ACTIVITY_INIT_TRANSLATION);
					}
				}
					
			}
			@Override
			public void onSpringUpdate(Spring spring) {
				if(mRewardActivityMainLayout!=null){
					float value = (float)spring.getCurrentValue();
					// Maps spring value 0 to the full offset and 1 to 0. With a 350 px offset, a
					// value of 0.5 gives 175 px.
					float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, ACTIVITY_INIT_TRANSLATION, 0f);
					ViewUtils.setTranslationY(mRewardActivityMainLayout, mappedValue);
				}
			}
			
			@Override
			public void onSpringAtRest(Spring spring) {
				// A spring resting with an end value below 0.1 means the closed position, so the
				// activity finishes.
				if(spring.getEndValue()<0.1){
					getShellActivity().finish();
				}
			}
		});
	}
	@Override
	public void startInAnimaiton() {
		// Assumes the adapter's view list has at least getCount() entries, because each index is
		// read directly.
		List<View> Views = mPraiseScrollAdapter.getViewListView();
		for(int i = 0 ; i < mPraiseScrollAdapter.getCount(); i++){
			final View view = Views.get(i);
			if(i < VISIBLE_PRAISE_COUNT){
				final SpringWrapper anim = popAnim.get(i);
				// Each item's spring gets a listener bound to that item's view and index.
				PopAnimListener listener = new PopAnimListener(i);
				listener.mCurrentView = view;
				anim.addListener(listener);
				RewardGiftUtil.postRunnableToUIThread(new Runnable() {
						public void run() {
							view.setVisibility(View.VISIBLE);
							anim.popAnimation(true);
						}
					}, i*PRAISE_POP_TIME_INTERVAL); 
			}else
				view.setVisibility(View.VISIBLE);
		}
		
	}
		
	public void startQuitAnimation(){
		List<View> Views = mPraiseScrollAdapter.getViewListView();
		// Runs in reverse with delay (count - 1 - i) times 20 ms. With 6 items, item 5 starts at 0
		// ms and item 0 at 100 ms, so item 0 closes last and its rest triggers the finish.
		for(int i = VISIBLE_PRAISE_COUNT-1 ; i >=0 ; i--){
			View view = Views.get(i);
			final SpringWrapper anim = popAnim.get(i);
			PopAnimListener listener = new PopAnimListener(i);
			listener.mCurrentView = view;
			anim.addListener(listener);
			RewardGiftUtil.postRunnableToUIThread(new Runnable() {
				public void run() {
					anim.popAnimation(false);
				}
			}, (VISIBLE_PRAISE_COUNT -1 - i)*PRAISE_POP_TIME_INTERVAL); 
		}
	}
	
	
	private void initData() {
		// 175 dp converted to pixels. It is read by the slide listener set in initUI.
		ACTIVITY_INIT_TRANSLATION = ViewUtils.dpToPx(175);
	}

	private void initInteresthing(){
		// Subscribes to what-code 2 from source "live_video_reward", which onEventUIThread
		// handles.
		EventCenter.getInstance().addUIObserver(this, "live_video_reward", 2);
	}
	
	public void onGiftViewItemClick(int page, int position) {
		super.onGiftViewItemClick(page, position);
		FLog.i(TAG, "item click ,position = " + position);
		// position indexes mPraiseList directly, and page is not used.
		Praise praise = mPraiseList.get(position);
		if(praise != null)
			RewardGiftService.getInstance().notifySendSpecialPraise(praise.praiseID);
	}	
		
		
	/**
	 * Moves one item vertically from 70 dp (spring value 0) to 0 (value 1).
	 */
	private class PopAnimListener extends SimpleSpringListener  { 
		public View mCurrentView;
		private int mViewIndex;
		
		
		public PopAnimListener(int i) {
			mViewIndex = i;
		}
		
		public void onSpringUpdate(Spring spring) {
 			if(mCurrentView != null){
				float value = (float)spring.getCurrentValue();
 				float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, RewardGiftUtil.dpToPx(70), 0f);
 				ViewUtils.setTranslationY(mCurrentView, mappedValue);
			}
		}

		public void onSpringAtRest(Spring spring) {
			// Only index 0 ends the activity, because the reversed quit delays it the longest.
			if(mViewIndex == 0 && spring.getEndValue()<0.1){
				mRewardActivityMainLayout.setVisibility(View.GONE); 
				getShellActivity().finish();
			}
		}
		
		@Override
		public void onSpringActivate(Spring spring) {
			if(mCurrentView!=null){
				if(spring.getCurrentValue() < spring.getEndValue()){
					ViewUtils.setTranslationY(mCurrentView, RewardGiftUtil.dpToPx(70));
				}
			}
		}
	}
	
	
	/**
	 * On press, the scale spring is reset to 0 and popped with true. On release or cancel, the
	 * scale-back spring is reset to 1 and popped with false. Both act on the last touched view.
	 */
	public void OnPraiseItemTouch(View view, MotionEvent ev){

		mCurrentSelectView = view;
		mCurrentSelectView.clearAnimation();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mScaleAnim.setCurrentValue(0);
				mScaleAnim.popAnimation(true);
		}
		else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mScaleBackAnim.setCurrentValue(1);
				mScaleBackAnim.popAnimation(false);
		}
	}
	
	@Override
	protected boolean isClickInView(View v, float x, float y) {
		boolean isInThisView = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// Unlike the base class, this checks the scroll row's on-screen rectangle and not the
			// main layout, so a release outside the row closes even if it lands inside the main
			// layout.
			int[] location = new int[2];
			mPraiseScrollView.getLocationOnScreen(location);
			int startX = location[0];
			int startY = location[1];
			int endX = startX + mPraiseScrollView.getWidth();
			int endY = startY + mPraiseScrollView.getHeight();
			if (   x >= startX
					&& x <= endX
					&& y >= startY
					&& y <= endY)	 {
				isInThisView = true;
			}
		}
		return isInThisView;
	}	
		
		
	private void initAnimation(){
		mSpringSystem = SpringSystem.create();
		VISIBLE_PRAISE_COUNT = mPraiseScrollAdapter.getCount();
		for(int i = 0 ; i < VISIBLE_PRAISE_COUNT ;i++){
			// Speed 40 makes the item springs faster than the base slide spring, which uses speed
			// 10.
			SpringWrapper anim = SpringWrapperFactory.createBouncinessAndSpeed(mSpringSystem, 5, 40);
			popAnim.add(anim);
		} 
		//touch down
		mScaleAnim = SpringWrapperFactory.createOrigamiTensionAndFriction(mSpringSystem, 200, 5);
		// The pivot is re-centred on every update, so scaling stays centred on the view even if
		// its size changes.
		mScaleAnim.addListener(new SimpleSpringListener() {

			public void onSpringActivate(Spring spring) {
				if(mCurrentSelectView != null){
					ViewUtils.setPivotX(mCurrentSelectView, mCurrentSelectView.getWidth()/2);
					ViewUtils.setPivotY(mCurrentSelectView, mCurrentSelectView.getHeight()/2);
				}
			}

			public void onSpringUpdate(Spring spring) {
				if(mCurrentSelectView != null){
					ViewUtils.setPivotX(mCurrentSelectView, mCurrentSelectView.getWidth()/2);
					ViewUtils.setPivotY(mCurrentSelectView, mCurrentSelectView.getHeight()/2);
					// Scale is 1 + 0.1 times the value: 0.5 gives 1.05 and 1 gives 1.1.
					ViewUtils.setScaleX(mCurrentSelectView, 1 + 0.1f *(float) spring.getCurrentValue());
					ViewUtils.setScaleY(mCurrentSelectView, 1 + 0.1f *(float) spring.getCurrentValue());
				}
			}

			public void onSpringAtRest(Spring spring) {
				if(spring != null && spring.getEndValue()>0.9999f){
				}
			}
		});
		//touch up
		mScaleBackAnim = SpringWrapperFactory.createOrigamiTensionAndFriction(mSpringSystem, 200, 5);
		mScaleBackAnim.addListener(new SimpleSpringListener() {

			public void onSpringActivate(Spring spring) {
				if(mCurrentSelectView != null){
					ViewUtils.setPivotX(mCurrentSelectView, mCurrentSelectView.getWidth()/2);
					ViewUtils.setPivotY(mCurrentSelectView, mCurrentSelectView.getHeight()/2);
				}
			}

			public void onSpringUpdate(Spring spring) {
				if(mCurrentSelectView != null){
					ViewUtils.setPivotX(mCurrentSelectView, mCurrentSelectView.getWidth()/2);
					ViewUtils.setPivotY(mCurrentSelectView, mCurrentSelectView.getHeight()/2);
					ViewUtils.setScaleX(mCurrentSelectView, 1 + 0.1f *(float) spring.getCurrentValue());
					ViewUtils.setScaleY(mCurrentSelectView, 1 + 0.1f *(float) spring.getCurrentValue());
				}
			}

			public void onSpringAtRest(Spring spring) {
				if(spring != null && spring.getEndValue()<0.0001){
				}
			}
		});
		
		
	}
	
	
	private class ScrollViewTouchListener implements View.OnTouchListener{
		private int mTouchDownX;
		private int mTouchDownY;
		public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchDownX = (int) event.getX();
                mTouchDownY = (int) event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Reports a scroll only when horizontal movement is larger than vertical and more
                // than 10 px. A press at (100,50) released at (130,60) gives dx 30 against dy 10,
                // so it reports.
                if(Math.abs(upX - mTouchDownX) > Math.abs(upY - mTouchDownY) && Math.abs(upX-mTouchDownX) > 10){
                	RewardGiftReportHelper.scrollPraiseSelecteView();
                }
            }
			// Returning false leaves the touch to the scroll view, so scrolling still works.
			return false;
		}
	}

	@Override
	public void onEventUIThread(Event event) {
		// What-code 2 from this source starts the same staggered quit as a back press.
		if("live_video_reward".equals(event.source.getName())){
			switch (event.what) {
			case 2:
				startQuitAnimation();
				break;
			default:
				break;
			}
		}
	}
	
}
