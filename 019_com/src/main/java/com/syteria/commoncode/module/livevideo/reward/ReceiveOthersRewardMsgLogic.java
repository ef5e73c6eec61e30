/*
 * Shows other viewers' gift messages in a live video room as up to three stacked gift bubbles, and
 * plays a gift's special frame animation and combo animation through RewardGiftService. Incoming
 * gifts take the first free bubble; when none is free they wait in a bounded FIFO list that each
 * bubble's disappear callback drains one entry at a time. Bubble positions derive from the comment
 * view's Y, and bubble 1 can be switched off and on by events on the "live_video_reward" source.
 * The animation views come from RewardGiftService and are fetched again on each gift until all of
 * them exist.
 */
package com.syteria.commoncode.module.livevideo.reward;

import EVBEBEX.ComboAnimation;
import EVBEBEX.Gift;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.animation.praise.PraiseManager;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimation;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationManager;
import com.syteria.commoncode.module.livevideo.reward.ui.RewardGiftBubleView;
import com.syteria.commoncode.module.livevideo.widget.OnDemandDrawable;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.IObserver;

import java.util.ArrayList;
import java.util.List;

public class ReceiveOthersRewardMsgLogic implements IObserver.main{

	
	/**
	 * Key object passed to HdAsync.with, so the main-thread actions queued in startBaojiAnimation
	 * share one chain.
	 */
	private Object mLockObj = new Object();
	private RewardGiftBubleView mBubleView1;
	private RewardGiftBubleView mBubleView2;
	private RewardGiftBubleView mBubleView3;
	private ImageView mBigAnimView;
	private ImageView mBaojiAnimView;
	private ImageView mWholeScreenView;
	
	/**
	 * Move_Y, Move_x and Disappear_Y are read only by moveOtherBubleView, the upward shift and the
	 * hide threshold for bubbles.
	 */
	private final float Move_Y = RewardGiftUtil.dpToPx(60);
	private final float Move_x = RewardGiftUtil.dpToPx(0);
	private final float Disappear_Y = RewardGiftUtil.dpToPx(160);
	
	private List<Gift> bigAnimList = new ArrayList<Gift>();
	/**
	 * Gifts waiting for a free bubble, oldest first; guarded by synchronizing on the list itself,
	 * and capped at mBubleWaitingSize entries.
	 */
	private ArrayList<BubleViewDisplayList> mWaitingDisplayBuble= new ArrayList<BubleViewDisplayList>();
	
	private boolean isDoingBigAnim = false;
	/**
	 * Vertical gap between stacked bubbles: bubble 2 sits one height above bubble 1 and bubble 3
	 * two heights above.
	 */
	public final int BUBLE_VIEW_HEIGHT = RewardGiftUtil.dpToPx(42);
	
	/**
	 * Last special animation created by doSpecialAnim or doGiftAnim; each new one replaces the
	 * reference, so stopSendGiftAnim reaches only the latest.
	 */
	private RewardAnimation mCurSendGiftAnim = null;
	/**
	 * Becomes true only after initBigAnimView finds every animation view it checks; until then
	 * each received gift retries the lookup.
	 */
	private boolean mViewInited = false;
	private ViewGroup mViewRoot;
	private int mCommentViewY;//评论框的布局Y
	/**
	 * Screen Y of the lowest bubble, 107dp above the comment view; e.g. CommentViewY 1000px at
	 * density 2 gives 1000 - 214 = 786px.
	 */
	private int mFirstBubleViewY;//第一个送礼气泡的Y
	private RewardAnimationManager mRewardAnimationManger;
	private int mBubleWaitingSize = RewardGiftUtil.GIFT_RECEIVE_MAX_NUMBER;
	private int mWaitingBubleShowTime = RewardGiftUtil.GIFT_RECEIVE_WAITING_BUBLE_SHOWTIME;
	private HdAsync hdAsync;
	private final String TAG = "ReceiveOthersRewardMsgLogic";
	private boolean isOpenNewPannel = RewardGiftUtil.isNormalUserNewPraisePannel();
	
	public ReceiveOthersRewardMsgLogic(BaseViewController param ,ViewGroup bubleViewRoot ,int CommentViewY)
	{
		mViewRoot = bubleViewRoot;
		mCommentViewY = CommentViewY;	
		mFirstBubleViewY = CommentViewY - RewardGiftUtil.dpToPx(107);
		
		mBubleView1 = new RewardGiftBubleView(param,mViewRoot);
		mBubleView1.setX(RewardGiftUtil.dpToPx(12));
		mBubleView1.setY(mFirstBubleViewY);
		// Each bubble, when its hide animation ends, takes the head of the waiting list and shows
		// it; getBubleViewToDisplay then picks whichever bubble is free, not necessarily this one.
		mBubleView1.setmBubleDisappearListener(new RewardGiftBubleView.BubleDisappearAnimFinish() {
			
			@Override
			public void onBubleFinishListener(Gift gift , String senderId) {
				synchronized(mWaitingDisplayBuble)
				{
					if(mWaitingDisplayBuble.size()>0)
					{
						BubleViewDisplayList waitingDisplay = mWaitingDisplayBuble.get(0);
						mWaitingDisplayBuble.remove(waitingDisplay);
						
						getBubleViewToDisplay(waitingDisplay.gift, waitingDisplay.senderName, waitingDisplay.giftNumber,waitingDisplay.senderUin,waitingDisplay.showTime,waitingDisplay.profilelevel);
					}
				}
			}
		});
		mBubleView2 = new RewardGiftBubleView(param,mViewRoot);
		mBubleView2.setX(RewardGiftUtil.dpToPx(12));
		mBubleView2.setY(mFirstBubleViewY - BUBLE_VIEW_HEIGHT);
		mBubleView2.setmBubleDisappearListener(new RewardGiftBubleView.BubleDisappearAnimFinish() {
			
			@Override
			public void onBubleFinishListener(Gift gift , String senderId) {
				synchronized(mWaitingDisplayBuble)
				{
					if(mWaitingDisplayBuble.size()>0)
					{
						BubleViewDisplayList waitingDisplay = mWaitingDisplayBuble.get(0);
						mWaitingDisplayBuble.remove(waitingDisplay);
						
						getBubleViewToDisplay(waitingDisplay.gift, waitingDisplay.senderName, waitingDisplay.giftNumber,waitingDisplay.senderUin,waitingDisplay.showTime,waitingDisplay.profilelevel);
					}
				}
			}
		});
		mBubleView3 = new RewardGiftBubleView(param,mViewRoot);
		mBubleView3.setX(RewardGiftUtil.dpToPx(12));
		mBubleView3.setY(mFirstBubleViewY - BUBLE_VIEW_HEIGHT*2);
		mBubleView3.setmBubleDisappearListener(new RewardGiftBubleView.BubleDisappearAnimFinish() {
			
			@Override
			public void onBubleFinishListener(Gift gift , String senderId) {
				synchronized(mWaitingDisplayBuble)
				{
					if(mWaitingDisplayBuble.size()>0)
					{
						BubleViewDisplayList waitingDisplay = mWaitingDisplayBuble.get(0);
						mWaitingDisplayBuble.remove(waitingDisplay);
						
						getBubleViewToDisplay(waitingDisplay.gift, waitingDisplay.senderName, waitingDisplay.giftNumber,waitingDisplay.senderUin,waitingDisplay.showTime,waitingDisplay.profilelevel);
					}
				}
			}
		});
		// Bubble 3 starts disabled, so by default at most two bubbles show at once.
		mBubleView3.setViewForceDisabled(true);
		mRewardAnimationManger = new RewardAnimationManager(1);
		hdAsync = HdAsync.with(mLockObj);
		// mViewInited was just set false, so the constructor always makes one attempt to fetch the
		// animation views here.
		mViewInited=false;
		if(!mViewInited)
		{
			initBigAnimView();
		}
		// Registers for events 5 and 6 on the "live_video_reward" source, which onEventUIThread
		// maps to disabling and enabling bubble 1.
		addInteresthing();
	}
	
	public void setCanUseBuble3(boolean canUse,int commentViewY)
	{
	}
	
	/**
	 * Disables bubbles 2 and 3 only when the new praise panel flag was set at construction;
	 * otherwise nothing changes.
	 */
	public void setJustUseBuble1()
	{
		if(isOpenNewPannel)
		{
			mBubleView2.setViewForceDisabled(true);
			mBubleView3.setViewForceDisabled(true);
		}
	}
	
	/**
	 * Call whenever the comment view moves, so the three bubbles keep their 42dp spacing above it
	 * and the praise target follows the lowest bubble.
	 */
	public void setCommentViewY(int y)
	{
		mCommentViewY = y;	
		mFirstBubleViewY = mCommentViewY - RewardGiftUtil.dpToPx(107);
		mBubleView1.setY(mFirstBubleViewY);
		int y2 = mFirstBubleViewY - BUBLE_VIEW_HEIGHT;
		PraiseManager.getInstance().setPraiseTargetLeftBottomY(mFirstBubleViewY);
		mBubleView2.setY(y2);
		mBubleView3.setY(mFirstBubleViewY - BUBLE_VIEW_HEIGHT*2);
	}
	
	public void addInteresthing()
	{
		EventCenter.getInstance().addUIObserver(this, "live_video_reward", 5, 6);
	}
	
	private OnDemandDrawable loadAnimation(int id,OnDemandDrawable.OnAnimationListener listener)
	{
		return OnDemandDrawable.getDrawable(LiveVideoEnvPolicy.g().getContext(), id, listener);
	}
	
	private void setFramAnimBackground(Drawable drawable){
		if (mBaojiAnimView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mBaojiAnimView.setBackground(drawable);
			} else {
				mBaojiAnimView.setBackgroundDrawable(drawable);
			}
		}
	}
	
	/**
	 * Runs on the main looper via hdAsync; if the combo animation, the view or the view's drawable
	 * is missing, it reports the current big animation finished instead of starting, so the
	 * service is not left waiting.
	 */
	private void startBaojiAnimation(){
		hdAsync.then(new HdAsyncAction(Looper.getMainLooper()) {
			@Override
			public HdAsyncResult call(Object param) {
				if (RewardGiftService.getInstance().getBaojiAnimation() != null && mBaojiAnimView != null && mBaojiAnimView.getDrawable() != null) {
					RewardGiftService.getInstance().getBaojiAnimation().start();
					if(mBaojiAnimView != null)
					mBaojiAnimView.setVisibility(View.VISIBLE);
				}else{
					RewardGiftService.getInstance().currentBigAnimFinish();
				}
				return doNext(true);
			}
		}).call();
	}
	
	/**
	 * Takes the special, combo and whole-screen views from RewardGiftService; the whole-screen
	 * view is not part of the null check, so it may still be null when mViewInited turns true.
	 */
	private void initBigAnimView()
	{
		if(RewardGiftUtil.getBubleContainer()==null||RewardGiftService.getInstance().getGiftSpecialAnimView()==null||RewardGiftService.getInstance().getGiftBaojiAnimView()==null)
		{
			FLog.i(TAG,"initBigAnimView>>>some one is empty is null");
		}else{
			mBigAnimView = RewardGiftService.getInstance().getGiftSpecialAnimView();
			mBaojiAnimView = RewardGiftService.getInstance().getGiftBaojiAnimView();
			mWholeScreenView = RewardGiftService.getInstance().getGiftWholeScreenAnimView();
			mViewInited= true;
		}
		
	}
	
	/**
	 * 别人给主播赠送礼物
	 */
	public void receiveRewardMsg(Gift gift,String senderName,int giftNumber,String senderUin,int suiteType,int profilelevel)
	{
		FLog.i(TAG, "receive gift Msg,gift number = "+giftNumber);
		if(gift!=null&&giftNumber!=0)
		{
			if(!mViewInited)
			{
				initBigAnimView();
			}
			FLog.i(TAG,"going to display buble,gift name = "+gift.name+",gift number = "+giftNumber+"gift animResource"+gift.anim_resource);
			// Bubbles shown directly stay 1000 ms; gifts that must wait get mWaitingBubleShowTime
			// when queued instead.
			getBubleViewToDisplay(gift, senderName, giftNumber,senderUin,1000,profilelevel);
			doSpecialAnim(gift);
			if(suiteType == 0){
				doBaojiAnim(gift, giftNumber);
			}
			
		}
		
	}
		
	/**
	 * Same bubble path as receiveRewardMsg but without the special or combo animation.
	 */
	public void ReciveFakeReawardBubbleMsg(Gift gift,String senderName,int giftNumber,String senderUin,int profilelevel)
	{
		FLog.i(TAG, "receive gift Msg,gift number = "+giftNumber);
		if(gift!=null&&giftNumber!=0)
		{
			if(!mViewInited)
			{
				initBigAnimView();
			}
			FLog.i(TAG,"going to display buble,gift name = "+gift.name+",gift number = "+giftNumber+"gift animResource"+gift.anim_resource);
			getBubleViewToDisplay(gift, senderName, giftNumber,senderUin,1000,profilelevel);
		}
		
	}
	
	/**
	 * Claims a free bubble first; if none is free the gift is queued, or reported lost when the
	 * queue already holds mBubleWaitingSize entries.
	 */
	private void getBubleViewToDisplay(Gift gift,String senderName,int giftNumber,String senderUin,int bubleViewShowTime,int profilelevel)
	{
		RewardGiftBubleView bubleView = getCanUseBubleView();
		if(bubleView == null)
		{
			synchronized(mWaitingDisplayBuble)
			{
				if(mWaitingDisplayBuble.size()<mBubleWaitingSize)
					mWaitingDisplayBuble.add(new BubleViewDisplayList(gift,senderName,giftNumber,senderUin,mWaitingBubleShowTime,profilelevel));
				else{
					RewardGiftReportHelper.lostReceiveBuble(1);
				}
			}
		}else{
			
			RewardGiftReportHelper.showReceiveBuble(1);
			
			// Continuous gifts start the bubble five below the final count and then step up in 250
			// ms ticks; e.g. giftNumber 8 shows 3, then ContinueSendRunnable runs with start 4
			// through 8, five calls of one each, setting the display time on the last.
			if(gift.isContinuousSend!=0)
			{
				bubleView.setSenderUin(senderUin);
				final int receiveContinueSendGiftNum = 5;
				int tempGiftNumber = giftNumber-receiveContinueSendGiftNum;
				// Clamped so small counts still start at one; giftNumber 3 gives 3 - 5 = -2,
				// raised to 1, after which the runnable runs twice with start 2 and 3.
				if(tempGiftNumber<1)
				{
					tempGiftNumber = 1;
				}
				bubleView.sendGift(gift, senderName, tempGiftNumber,profilelevel);
				RewardGiftUtil.postRunnableToUIThread(new ContinueSendRunnable(bubleView,gift,senderName,giftNumber,tempGiftNumber+1,bubleViewShowTime,profilelevel), 250);
			}else{
				bubleView.sendGift(gift, senderName, giftNumber,profilelevel);
				bubleView.setSenderUin(senderUin);
				bubleView.setViewDisplayTime(bubleViewShowTime);
			}
		}
	}
	
	/**
	 * Reposts itself every 250 ms on the UI thread, passing a count of 1 to sendGift each time,
	 * until continueStart reaches giftNumber; only then does it set the bubble's display time.
	 */
	public class ContinueSendRunnable implements Runnable
	{
		private RewardGiftBubleView bubleView; 
		private Gift gift;
		private String senderName;
		private int giftNumber;
		
		private int continueStart = 0;
		private int showTime;
		private int profilelevel = 0;
		
		public ContinueSendRunnable (RewardGiftBubleView bubleView,Gift gift,String senderName,int giftNumber,int start,int bubleShowtime,int profilelevel)
		{
			this.bubleView = bubleView;
			this.gift = gift;
			this.senderName = senderName;
			this.giftNumber = giftNumber;
			continueStart = start;
			showTime = bubleShowtime;
			this.profilelevel = profilelevel;
		}

		@Override
		public void run() {
			bubleView.sendGift(gift, senderName, 1,profilelevel);
			if(continueStart>=giftNumber)
			{
				bubleView.setViewDisplayTime(showTime);
			}else{
				RewardGiftUtil.postRunnableToUIThread(this, 250);
			}
			// Incremented after the check, so the call with continueStart equal to giftNumber is
			// the last one.
			continueStart++;
		}
		
	}
	
	@Override
	public void onEventUIThread(Event event) {
		// Any other source or event code is ignored; 5 forces bubble 1 off and 6 allows it again.
		if("live_video_reward".equals(event.source.getName())){
			switch(event.what){
				case 5:
					if(mBubleView1!=null)
					{
						mBubleView1.setViewForceDisabled(true);
					}
					
					break;
				case 6:
					if(mBubleView1!=null)
					{
						mBubleView1.setViewForceDisabled(false);
					}
					
					break;
			}
		}
	}
	
	/**
	 * Runs only for gifts RewardGiftUtil reports as special; it loads the animation, then plays
	 * the returned frames on the shared special-animation view.
	 */
	public void doSpecialAnim(Gift gift)
	{
		if(!RewardGiftUtil.isSpecialAniGift(gift))
		{
			FLog.i(TAG, "it is not the special Ani gift");
			return;
		}
		RewardGiftService.getInstance().loadGiftSpecialAnim(gift);
		RewardGiftService.getInstance().doGiftSpecialAnim(new RewardGiftUtil.GetAnimPictureListener(){
		
			@Override
			public void onAnimPictureGetFinish(List<Drawable> drawables,int resource_road,
					int totalAnimTime,int timePerFrame) {
				// Every path that does not start the animation calls currentBigAnimFinish, as do
				// end and stop, so the service is told the big animation is over in each case.
				if(drawables == null){
					FLog.i(TAG, "onAnimPictureGetFinish drawables is null");
					RewardGiftService.getInstance().currentBigAnimFinish();	
				}else{
					boolean isWholeScreen = false;
					// Whole-screen is chosen only when every bit of WHOLE_SCREEN_MASK is set in
					// the gift's bitflag.
					if((gift.bitflag & FenvoTecVideoConst.WHOLE_SCREEN_MASK)== FenvoTecVideoConst.WHOLE_SCREEN_MASK)
					{
						isWholeScreen = true;
					}
					mCurSendGiftAnim = mRewardAnimationManger.createRewardAnimation(mBigAnimView, resource_road, drawables, totalAnimTime, timePerFrame,null,isWholeScreen);
					if(mCurSendGiftAnim == null){
						FLog.i(TAG, "mCurSendGiftAnim is null ");
						RewardGiftService.getInstance().currentBigAnimFinish();	
					}
					else{
						mCurSendGiftAnim.setListener(new RewardAnimation.RewardAnimationListener() {
							
							@Override
							public void onAnimStart() {
								if(mBigAnimView == null)
								{
									FLog.i(TAG,"mBigAnimView is null");
								}else{
									mBigAnimView.setVisibility(View.VISIBLE);
								}
								
							}
							
							@Override
							public void onAnimEnd() {
								RewardGiftService.getInstance().currentBigAnimFinish();	
								if(mBigAnimView!=null)
								{
									mBigAnimView.setVisibility(View.INVISIBLE);
								}
							}

							@Override
							public void onAnimStop() {
								RewardGiftService.getInstance().currentBigAnimFinish();	
								if(mBigAnimView!=null)
								{
									mBigAnimView.setVisibility(View.INVISIBLE);
								}
							}
						});
						mCurSendGiftAnim.startAnimation();
					}
				}
				
			}
			}, gift, gift.giftID,false);
					
	}
	
	/**
	 * Plays a special animation on a caller-supplied view and forwards start, end and stop to the
	 * caller's listener before the view is shown or hidden.
	 */
	public void doSpecialAnimOnView(final Gift gift,final ImageView animView,final View parent,final RewardAnimation.RewardAnimationListener listener)
	{
		if(!RewardGiftUtil.isSpecialAniGift(gift))
		{
			FLog.i(TAG, "it is not the special Ani gift");
			return;
		}
		
		String animPath = RewardGiftService.getInstance().loadGiftSpecialAnim(gift,new IResDownLoadListener() {
			
			@Override
			public void onResoureLoad(int result, String string, String string2,
					String string3) {
				FLog.d(TAG, "onResourceLoad gift="+gift);
				// Download callback: only result 0 starts the animation; other results leave it
				// unplayed.
				if(result==0)
				{
					doGiftAnim(gift, animView, parent,listener);
				}
			}
		});
		// A non-empty path from loadGiftSpecialAnim is taken to mean the resource is present, so
		// the animation starts without waiting for the download callback.
		if(!TextUtils.isEmpty(animPath))
		{
			doGiftAnim(gift, animView, parent,listener);	
		}
	}
	
	/**
	 * Like the frame handling in doSpecialAnim but without the whole-screen check, and passing the
	 * parent view to createRewardAnimation.
	 */
	private void doGiftAnim(final Gift gift,final ImageView animView,final View parent,final RewardAnimation.RewardAnimationListener listener)
	{
		RewardGiftService.getInstance().doGiftSpecialAnim(new RewardGiftUtil.GetAnimPictureListener(){
			
			@Override
			public void onAnimPictureGetFinish(List<Drawable> drawables,
					int resource_road, int totalAnimTime,int timePerFrame) {
				if(drawables == null){
					FLog.i(TAG, "onAnimPictureGetFinish drawables is null");
					RewardGiftService.getInstance().currentBigAnimFinish();	
				}else{
					mCurSendGiftAnim = mRewardAnimationManger.createRewardAnimation(animView, resource_road, drawables, totalAnimTime, timePerFrame,parent);
					if(mCurSendGiftAnim == null){
						FLog.i(TAG, "mCurSendGiftAnim is null ");
						RewardGiftService.getInstance().currentBigAnimFinish();	
					}
					else{
						mCurSendGiftAnim.setListener(new RewardAnimation.RewardAnimationListener() {
							
							@Override
							public void onAnimStart() {
								if(listener!=null)listener.onAnimStart();
								if(animView == null)
								{
									FLog.i(TAG,"mBigAnimView is null");
								}else{
									animView.setVisibility(View.VISIBLE);
								}
								
							}
							
							@Override
							public void onAnimEnd() {
								if(listener!=null)listener.onAnimEnd();
								RewardGiftService.getInstance().currentBigAnimFinish();	
								if(animView!=null)
								{
									animView.setVisibility(View.INVISIBLE);
								}
							}
							@Override
							public void onAnimStop() {
								if(listener!=null)listener.onAnimStop();
								RewardGiftService.getInstance().currentBigAnimFinish();	
								if(animView!=null)
								{
									animView.setVisibility(View.INVISIBLE);
								}
							}
						});
						mCurSendGiftAnim.startAnimation();
					}
				}
				
			}
			}, gift, gift.giftID,false);
	}
	/**
	 * Stops and drops the current animation only if it is still running; an idle one keeps its
	 * reference.
	 */
	public void stopSendGiftAnim()
	{
		if(mCurSendGiftAnim != null&&!mCurSendGiftAnim.isIdle())
		{
			mCurSendGiftAnim.stopAnimation();
			mCurSendGiftAnim = null;
		}
	}
	
	
	
	
	/**
	 * Walks anim_combo in list order and uses the first entry whose combo_num is at most
	 * giftNumber; e.g. thresholds [100, 10] with giftNumber 50 pick 10, but [10, 100] with 150
	 * still picks 10.
	 */
	public void doBaojiAnim(final Gift gift,final int giftNumber)
	{
		if(gift==null||gift.anim_combo == null)
		{
			return;
		}
		boolean isCanBaoji = false;
		int currentBaojiNumber = 0;
	  for(int i=0;i<gift.anim_combo.size();i++)
	  {
			ComboAnimation combo = gift.anim_combo.get(i);
			if(combo.combo_num<=giftNumber)
			{
				isCanBaoji = true;
				currentBaojiNumber = combo.combo_num;
				break;
			}
		}
		 
			if(isCanBaoji)
			{
				RewardGiftService.getInstance().loadGiftBaojiAnim(gift);
				RewardGiftService.getInstance().doGiftBaojiAnim(new RewardGiftUtil.GetAnimPictureListener(){
	
					@Override
					public void onAnimPictureGetFinish(List<Drawable> drawables,
							int resource_road, int totalAnimTime,int timePerFrame) {
						// The frames passed in are not used here; startBaojiAnimation reads the
						// animation from RewardGiftService instead.
						startBaojiAnimation();
						
					}
					}, gift, currentBaojiNumber,false);
	
			}				
		
	}
	
	/**
	 * Generates test gifts: the first after 5000 ms, then one every 10 ms until currentGiftNum
	 * reaches 150, each with a count of currentGiftNum + 3 and suiteType 0.
	 */
	public void createFakeData()
	{
		RewardGiftUtil.postRunnableToUIThread(new Runnable() {
			
			@Override
			public void run() {
				currentGiftNum++;
				Gift gift = new Gift();
				int index = (currentGiftNum%6);
				gift.name = "fake"+index;
				receiveRewardMsg(gift, "名字"+index, currentGiftNum+3, LiveVideoEnvPolicy.g().getLoginUin()+"",0,1);
				if(currentGiftNum<150)
				RewardGiftUtil.postRunnableToUIThread(this, 10);
			}
		}, 5000);
	}
	private int currentGiftNum =0;
	
	/**
	 * 看是否有相同的礼物对象在显示
	 */
	private RewardGiftBubleView getSameGiftBubleView(String senderName,String giftName)
	{
		RewardGiftBubleView sameBuble = null;
		if(senderName!=null&&giftName!=null){
			if(senderName.equals(mBubleView1.getGiftSenderName())&&giftName.equals(mBubleView1.getGiftName()))
			{
				sameBuble = mBubleView1;
			}else if(senderName.equals(mBubleView2.getGiftSenderName())&&giftName.equals(mBubleView2.getGiftName()))
			{
				sameBuble = mBubleView2;
			}else if(senderName.equals(mBubleView3.getGiftSenderName())&&giftName.equals(mBubleView3.getGiftName()))
			{
				sameBuble = mBubleView3;
			}
		}
		
		return sameBuble;
	}

	/**
	 * Removes each bubble from its parent and clears the reference; bubble methods that
	 * dereference these fields should not run afterwards.
	 */
	public void onDestroy()
	{
		if(mBubleView1!=null)
		{
			mBubleView1.removeBubleView();
			mBubleView1 = null;
		}
		if(mBubleView2!=null)
		{
			mBubleView2.removeBubleView();
			mBubleView2 = null;
		}
		if(mBubleView3!=null)
		{
			mBubleView3.removeBubleView();
			mBubleView3 = null;
		}
	}
	
	/**
	 * Snapshot of one queued bubble request, replayed in getBubleViewToDisplay when a bubble
	 * finishes hiding.
	 */
	private class BubleViewDisplayList
	{
		public Gift gift;
		public String senderName;
		public int giftNumber;
		public String senderUin;
		public int showTime;
		public int profilelevel = 0;
		
		public BubleViewDisplayList(Gift gift,String senderName,int giftNumber,String senderUin,int showtime,int profilelevel)
		{
			this.gift = gift;
			this.senderName = senderName;
			this.giftNumber = giftNumber;
			this.senderUin = senderUin;
			this.showTime = showtime;
			this.profilelevel =profilelevel;
		}
	}
	
	/**
	 * Checks bubbles in order 1, 2, 3 and marks the chosen one as in use before returning, so two
	 * callers cannot claim the same bubble; returns null when all are busy or disabled.
	 */
	private synchronized RewardGiftBubleView getCanUseBubleView()
	{
		RewardGiftBubleView  bubleView = null;
		if(mBubleView1.isBubleCanUse())
		{
			mBubleView1.setBubleUsingState(true);
			bubleView = mBubleView1;
		}else if(mBubleView2.isBubleCanUse())
		{
			mBubleView2.setBubleUsingState(true);
			bubleView = mBubleView2;
		}else if(mBubleView3.isBubleCanUse())
		{
			mBubleView3.setBubleUsingState(true);
			bubleView = mBubleView3;
		}
		return bubleView;
	}
	
	private RewardGiftBubleView getMinYBubleView()
	{
		if(mBubleView1.getY()<mBubleView2.getY()&&mBubleView1.getY()<mBubleView3.getY())
		{
			return mBubleView1;
		}else if(mBubleView2.getY()<mBubleView1.getY()&&mBubleView2.getY()<mBubleView3.getY())
		{
			return mBubleView2;
		}
		return mBubleView3;
	}
	
	private void moveOtherBubleView(RewardGiftBubleView notNeedMoveBuble)
	{
		if(mBubleView1!=notNeedMoveBuble)
		{
			mBubleView1.setX(mBubleView1.getX()+Move_x);
			mBubleView1.setY(mBubleView1.getY()-Move_Y);
			if(mBubleView1.getY()<Disappear_Y)
			{
				mBubleView1.startHideAnimation();
			}
				
		}
		if(mBubleView2!=notNeedMoveBuble)
		{
			mBubleView2.setX(mBubleView2.getX()+Move_x);
			mBubleView2.setY(mBubleView2.getY()-Move_Y);
			if(mBubleView2.getY()<Disappear_Y)
			{
				mBubleView2.startHideAnimation();
			}
		}
		if(mBubleView3!=notNeedMoveBuble)
		{
			mBubleView3.setX(mBubleView3.getX()+Move_x);
			mBubleView3.setY(mBubleView3.getY()-Move_Y);
			if(mBubleView3.getY()<Disappear_Y)
			{
				mBubleView3.startHideAnimation();
			}
		}
	}
}
