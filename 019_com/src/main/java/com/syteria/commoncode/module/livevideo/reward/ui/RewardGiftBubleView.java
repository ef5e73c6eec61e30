/*
 * Shows a sliding gift bubble in a live video room. It inflates a bubble layout into a parent view
 * group, fills it with the sender's avatar, name, level icon, gift image and count, then slides it
 * in and out. sendGift stores the gift and sender, sets the content and calls startAnimation. A
 * Rebound spring drives the slide, where value 1 means shown and 0 means hidden. When the spring
 * rests at 0, the bubble hides, clears its in-use flag and tells the disappear listener. Two
 * chained timed animations pop the count, and a delayed runnable starts the hide.
 */
package com.syteria.commoncode.module.livevideo.reward.ui;

import EVBEBEX.Gift;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.reward.anim.TimeAnimObjFactory;
import com.syteria.commoncode.module.livevideo.reward.anim.TimeAnimObject;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.nineoldandroids.view.ViewHelper;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 * 送礼物浮层气泡
 * 
 */
public class RewardGiftBubleView {

	private View mBubleView; //气泡显示的view
	private AvatarImageView mBubleAvatar; //用户头像
	private TextView mBubleGiftSenderName; //送礼物者的用户名
	private AsyncImageView mBubleGiftImage; //礼物图片
	private TextView mBubleGiftName;  //赠送礼物的名字
	private TextView mBubleGiftNumber; //赠送礼物的数量
	private TimeAnimObject mGiftNumAnimObjStep_1; //赠送礼物时数字的变化动画
	private TimeAnimObject mGiftNumAnimObjStep_2; //赠送礼物时数字的变化动画
	private Gift mCurrentSenderGift; //现在送礼的礼物
	private String mCurrentSenderName; //赠送礼物的人的名字

	private ViewGroup mViewRoot; //气泡显示的父view
	private BubleDisappearAnimFinish mBubleDisappearListener;
	private BaseViewController mViewController;
	private SpringSystem mSpringSystem;
	private SpringWrapper mSendGiftTimesAnimation;
	/**
	 * Set only through setBubleUsingState and cleared when the hide spring comes to rest; together
	 * with mViewForceDisabled it decides isBubleCanUse.
	 */
	private boolean mIsBubleViewUsing = false; //记录该气泡是否正在展示
	private boolean mViewForceDisabled;
	
	/**
	 * Posted by setViewDisplayTime and removed by resetViewDisplay; when it fires, the bubble
	 * starts sliding out.
	 */
	private Runnable mViewDisplayTimeRunnable = new Runnable() {
		@Override
		public void run() {
			startHideAnimation();
		}
	};
	private String mSenderUin;
	/**
	 * Reset on every sendGift to the single-digit width, then widened to the double width when the
	 * level is 10 or more.
	 */
	public int with; //等级图标Drawable的宽度
	/**
	 * Url of the latest requested level icon; the async load callback applies its drawable only if
	 * its url still equals this value.
	 */
	private String mGrowIconUrl; //当前送礼人等级图标的地址
	
	/**
	 * When viewGroup is null no views are built, mBubleView stays null, and sendGift then returns
	 * at once; the controller must be non-null here because initUI asks it for the activity.
	 */
	public RewardGiftBubleView(BaseViewController controller, ViewGroup viewGroup){
		mViewController = controller;
		mViewRoot = viewGroup;
		initUI();
	}
	
	private void initUI() {
		if (mViewRoot != null) {
			LayoutInflater layoutInflater = LayoutInflater.from(mViewController.getShellActivity());
			// Inflated without a parent, so addView gives the bubble default layout params rather
			// than those of the layout root.
			mBubleView = layoutInflater.inflate(R.layout.qz_livevideo_reward_gift_buble_view, null);
			mViewRoot.addView(mBubleView);
			
			mBubleGiftNumber = (TextView) mBubleView
					.findViewById(R.id.reward_gift_buble_mutil_number);
			mBubleAvatar = (AvatarImageView) mBubleView.findViewById(R.id.reward_user_avatar);
			mBubleAvatar.loadDefaultAvatar();
			mBubleGiftImage = (AsyncImageView) mBubleView.findViewById(R.id.reward_gift_buble_image);
			mBubleGiftSenderName = (TextView) mBubleView
					.findViewById(R.id.reward_gift_buble_user_name);
			mBubleGiftName = (TextView) mBubleView.findViewById(R.id.reward_gift_buble_gift_name);
			// Starting invisible makes the first startAnimation take the slide-in branch.
			mBubleView.setVisibility(View.INVISIBLE);
			initAnimation();
			
			mBubleGiftSenderName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.reward_gift_buble_user_name) {
						goToMainPage(mSenderUin);
					}
				}
			});
		}
	}
	
	
	//气泡消失后的回调函数
	public void setmBubleDisappearListener(BubleDisappearAnimFinish l) {
		this.mBubleDisappearListener = l;
	}

	public void setViewForceDisabled(boolean disabled){
		this.mViewForceDisabled = disabled;
		if(mViewForceDisabled){
			startHideAnimation();
		}
	}

	private void initAnimation() {
		mSpringSystem = SpringSystem.create();
	    // Bounciness 10 and speed 100 shape the spring that moves the bubble between 0 (hidden)
	    // and 1 (shown).
	    mSendGiftTimesAnimation = SpringWrapperFactory.createBouncinessAndSpeed(mSpringSystem,10, 100);
	    mSendGiftTimesAnimation.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringActivate(Spring spring) {
				double begin = spring.getStartValue();
				double end = spring.getEndValue();
				// Only a showing run (end above start) moves the bubble a full width off to the
				// left before showing it, so it never flashes at its resting place.
				if(begin < end && mBubleView != null){
					ViewUtils.setTranslationX(mBubleView, mBubleView.getWidth() * -1);
					setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSpringUpdate(Spring spring) {
				if(mBubleView != null){
					float translateX = (float) spring.getCurrentValue();
					// Maps spring value 0..1 to an x offset from minus the bubble width to 12dp;
					// e.g. width 300px and 12dp equal to 36px give -300 + 0.5 × 336 = -132 at
					// value 0.5.
					translateX = (float) SpringUtil.mapValueFromRangeToRange(translateX, 0, 1, mBubleView.getWidth() * -1, ViewUtils.dpToPx(12));
					ViewUtils.setTranslationX(mBubleView,translateX);
				}
			}

			@Override
			public void onSpringAtRest(Spring spring) {
				if(mBubleView != null){
					double end = spring.getEndValue();
					// An end value near zero marks the hide run, so only sliding out resets
					// visibility, the in-use flag and notifies the listener.
					if(end < 0.00001){
						setVisibility(View.INVISIBLE);
						setBubleUsingState(false);
						if(mBubleDisappearListener != null){
							// Passes the gift and name stored by the latest sendGift.
							mBubleDisappearListener.onBubleFinishListener(mCurrentSenderGift, mCurrentSenderName);
						}
					}
				}
			}
		});
	    
		mGiftNumAnimObjStep_1 = TimeAnimObjFactory.getInstance().createTimeAnimObj();
		// Step 1 lasts 40 ms: it grows the count from scale 0.5 to 0.6 and fades it from alpha 0
		// to 1.
		mGiftNumAnimObjStep_1.setDuration(40);
		mGiftNumAnimObjStep_1.setListener(new TimeAnimObject.SimpleTimeAnimListener() {
			@Override
			public void onAnimStart(TimeAnimObject timeAnimObject) {
				if (mBubleGiftNumber != null) {
					// The pivot is set to the centre on every frame because the text width changes
					// with the number.
					ViewUtils.setPivotX(mBubleGiftNumber, mBubleGiftNumber.getWidth()/2);
		            ViewUtils.setPivotY(mBubleGiftNumber, mBubleGiftNumber.getHeight()/2);
					ViewUtils.setScaleX(mBubleGiftNumber,0.5f);
					ViewUtils.setScaleY(mBubleGiftNumber,0.5f);
					ViewHelper.setAlpha(mBubleGiftNumber, 0.0f);
				}
			}

			@Override
			public void onAnimUpdateProgress(TimeAnimObject timeAnimObject, float fValue) {
				if (mBubleGiftNumber != null) {
					ViewUtils.setPivotX(mBubleGiftNumber, mBubleGiftNumber.getWidth()/2);
		            ViewUtils.setPivotY(mBubleGiftNumber, mBubleGiftNumber.getHeight()/2);
					ViewUtils.setScaleX(mBubleGiftNumber,0.5f + 0.1f * fValue);
					ViewUtils.setScaleY(mBubleGiftNumber,0.5f + 0.1f * fValue);
					ViewHelper.setAlpha(mBubleGiftNumber, fValue);
				}
			}
		});
		
		mGiftNumAnimObjStep_2 = TimeAnimObjFactory.getInstance().createTimeAnimObj();
		// Step 2 lasts 160 ms and grows the count from scale 0.6 to 1.0 at full alpha.
		mGiftNumAnimObjStep_2.setDuration(160);
		mGiftNumAnimObjStep_2.setListener(new TimeAnimObject.SimpleTimeAnimListener() {

			@Override
			public void onAnimUpdateProgress(TimeAnimObject timeAnimObject, float fValue) {
				if (mBubleGiftNumber != null) {
					ViewUtils.setPivotX(mBubleGiftNumber, mBubleGiftNumber.getWidth()/2);
		            ViewUtils.setPivotY(mBubleGiftNumber, mBubleGiftNumber.getHeight()/2);
					ViewUtils.setScaleX(mBubleGiftNumber,0.6f + 0.4f * fValue);
					ViewUtils.setScaleY(mBubleGiftNumber,0.6f + 0.4f * fValue);
				}
			}
		});
		// Chains step 2 to run after step 1, so starting step 1 plays the whole 200 ms pop.
		mGiftNumAnimObjStep_1.addNextAnim(mGiftNumAnimObjStep_2);

	}

	public void setSenderUin(String nickName) {
		// The value is kept as the uin opened by a name click and converted with str2long to load
		// the avatar.
		mSenderUin = nickName;
		mBubleAvatar.loadAvatar(LiveVideoUtil.str2long(mSenderUin));
	}

	/**
	 * 查看送礼人资料
	 */
	public void goToMainPage(String uin) {
		if(mViewController instanceof LiveVideoViewController){
			// Reporting and the profile card only happen when the controller is a
			// LiveVideoViewController; other controllers make the click do nothing.
			LiveReporter.getInstance().reportToDC00321(2, "8", "15", "3", null, false, false);
			QzonePersonalCardDialog dialog = new QzonePersonalCardDialog(mViewController, FenvoTecVideoConst.PERSONAL_CARD_MODE_VIEWER_2_VIEWER);
			dialog.show();
			// Stays empty when the controller has no room info.
			String uid = "";
			LiveShowRoomInfo room = ((LiveVideoViewController)mViewController).getLiveShowRoomInfo();
			if(room != null){
				uid = room.roomID;
			}
			dialog.getProfileData(uin, uid);
		}
	}

	/**
	 * 气泡送礼物
	 */
	public void sendGift(Gift gift, String senderName, int giftSum,
			final int growLevel, int continueBtnTimes) {
		FLog.i("RewardGiftBubleView","contuniuebtn ="+continueBtnTimes);
		// A value of 1 sets the bubble to GONE, so the visibility check below fails. The count is
		// then not added to, and the slide-in plays again.
		if (continueBtnTimes == 1) {
			mBubleView.setVisibility(View.GONE);
		}
		sendGift(gift, senderName, giftSum, growLevel);
	}
	
	/**
	 * 气泡送礼物
	 */
	public void sendGift(Gift gift, String senderName, int giftSum,
			final int growLevel) {
		if (gift == null || mBubleView == null) {
			return;
		}
		
		mCurrentSenderGift = gift;
		mCurrentSenderName = senderName;
		
		mBubleGiftSenderName.setText(senderName);
		int currentNumber = giftSum;
		// Adds to the shown count only while the bubble is visible with the same gift logo; e.g.
		// showing 3, giftSum 2 gives 5.
		if (mBubleView.getVisibility() == View.VISIBLE && mBubleGiftImage.getAsyncImage().equals(gift.logo)) {
			currentNumber = currentNumber + Integer.valueOf(mBubleGiftNumber.getText().toString());
		}
		mBubleGiftImage.setAsyncImage(gift.logo);
		
		with = LiveVideoUtil.DEFULT_LEVEL_SINGLE_WITH;
		final int height = LiveVideoUtil.DEFULT_LEVEL_SINGLE_HEIGHT;
		// Clears the old icon and url first, so a late load for an earlier sender fails the url
		// check and is dropped.
		mBubleGiftSenderName.setCompoundDrawables(null, null, null, null);
		mGrowIconUrl = null;
		if (growLevel > 0) {
			final String growUrl = LiveVideoUtil.getGrowLevelIconUrl(growLevel, true);
			mGrowIconUrl = growUrl;
			FLog.i("LiveVideoHeader", "url=" + growUrl);
			if(growLevel >= 10){
				with = LiveVideoUtil.DEFULT_LEVEL_DOUBBLE_WITH;
			}
			// Copies the width into a final local, because a later sendGift may change the field
			// before the callback runs.
			final int iconWith = with;
			Drawable growDrawable = ImageLoader.getInstance().loadImage(growUrl, new ImageLoader.ImageLoadListener() {
				
				public void onImageProgress(String imageUrl, float progress, ImageLoader.Options options) {
				}
				
				public void onImageLoaded(String imageUrl, final Drawable drawable,
						ImageLoader.Options options) {
					BaseViewController controller = mViewController;
					if(controller != null){
						// Posted to the UI thread because the loader may call back from another
						// thread.
						controller.postToUiThread(new Runnable() {
							public void run() {
								// A newer sendGift has asked for another icon, so this drawable is
								// out of date.
								if (!growUrl.equals(mGrowIconUrl)) {
									return;
								}
								drawable.setBounds(0, 0, iconWith, height);
								mBubleGiftSenderName.setCompoundDrawablePadding(ViewUtils.dpToPx(3));
								mBubleGiftSenderName.setCompoundDrawables(null, null, drawable, null);
							}
						});
					}
				}
				
				public void onImageFailed(String imageUrl, ImageLoader.Options options) {
				}
				
				public void onImageCanceled(String imageUrl, ImageLoader.Options options) {
				}
			});
			// A non-null return is an image already at hand, so it is shown at once without
			// waiting for the callback.
			if (growDrawable != null) {
				growDrawable.setBounds(0, 0, with, height);
				mBubleGiftSenderName.setCompoundDrawablePadding(ViewUtils.dpToPx(3));
				mBubleGiftSenderName.setCompoundDrawables(null, null, growDrawable, null);
			}
		}

		String giftAction = "送了";
		mBubleGiftName.setText(giftAction);
		startAnimation(currentNumber);
	}

	/**
	 * 获取当前气泡上的礼物数量
	 */
	public int getCurrentGiftNumber() {
		return Integer.parseInt(mBubleGiftNumber.getText().toString());
	}

	/**
	 * 设置气泡显示隐藏属性
	 */
	public void setVisibility(int visible) {
		// Removing and re-adding the view puts it last among its siblings, so a shown bubble is
		// drawn on top. Hiding clears the gift image, so the next logo comparison will not match.
		if (mViewRoot != null) {
			mBubleView.setVisibility(visible);
			mViewRoot.removeView(mBubleView);
			if (visible == View.VISIBLE) {
				mViewRoot.addView(mBubleView);
			} else {
				mBubleGiftImage.setAsyncImage(null);
			}
		}
	}

	/**
	 * 开始结束动画
	 */
	public void startHideAnimation() {
		// Drives the spring toward 0; cleanup runs in onSpringAtRest once it settles.
		mSendGiftTimesAnimation.popAnimation(false);
	}

	/**
	 *开始移动动画
	 */
	public void startMoveAnimation(Animation giftMoveAnim) {
		mBubleView.startAnimation(giftMoveAnim);
	}

	
	/**
	 * 开始动画
	 */
	private void startAnimation(int giftNumber) {
		if (mViewRoot != null) {
			// A hidden bubble gets its count, slides in and is marked visible; a visible one keeps
			// its place and only replays the count pop.
			if (mBubleView.getVisibility() != View.VISIBLE) {
				setBubleGiftNumWithAnim(giftNumber);
				mSendGiftTimesAnimation.popAnimation(true);
				mBubleView.setVisibility(View.VISIBLE);
			} else {
				mBubleGiftNumber.setText(giftNumber + "");
				setBubleGiftNumWithAnim(giftNumber);
			}
		}
	}

	/**
	 * 带动画的气泡的礼物数量
	 */
	public void setBubleGiftNumWithAnim(int giftNum) {
		mBubleGiftNumber.setText(String.valueOf(giftNum));
		// Starting step 1 also runs step 2 through the chain set in initAnimation.
		mGiftNumAnimObjStep_1.start();
	}

	/** 
	 * 获取当前气泡上送礼物的人
	 */
	public String getGiftSenderName() {
		// Returns null while the bubble is in use or force-disabled.
		if (isBubleCanUse()) {
			return mBubleGiftSenderName.getText().toString();
		}
		return null;
	}

	/**
	 * 获取当前气泡上的送的礼物名称
	 */
	public String getGiftName() {
		if (isBubleCanUse()) {
			return mBubleGiftName.getText().toString();
		}
		return null;
	}

	public float getX() {
		return ViewHelper.getX(mBubleView);
	}

	public float getY() {
		return ViewHelper.getY(mBubleView);
	}
	
	public void setX(float x) {
		ViewHelper.setX(mBubleView, x);
	}
	
	public void setY(float y) {
		ViewHelper.setY(mBubleView, y);
	}
	
	public void setLocation(float x, float y) {
		setX(x);
		setY(y);
	}
	
	public void removeBubleView(){	
		// Drops click and animation listeners and the controller reference. The bubble is then
		// taken out of its parent, so later sendGift calls return early on the null view.
		mBubleGiftNumber.setOnClickListener(null);
		mBubleGiftSenderName.setOnClickListener(null);
		mBubleGiftName.setOnClickListener(null);
		mGiftNumAnimObjStep_1.setListener(null);
		mGiftNumAnimObjStep_2.setListener(null);
		mBubleDisappearListener = null;
		mViewController = null;
		if(mViewRoot != null){
			mViewRoot.removeView(mBubleView);
			mViewRoot = null;
			mBubleView = null;
		}
	}
	
	public ViewGroup.LayoutParams getLayoutParams(){
		return mBubleView.getLayoutParams();
	}
	
	public void setLayoutParams(ViewGroup.LayoutParams params){
		mBubleView.setLayoutParams(params);
	}
	
    public interface BubleDisappearAnimFinish {
        public void onBubleFinishListener(Gift gift , String sendName);
     }
    
    public boolean isBubleCanUse(){
    	// Free only when it is neither marked in use nor force-disabled.
    	return !mIsBubleViewUsing && !mViewForceDisabled;
    }
    
    public void setBubleUsingState(boolean using){
    	mIsBubleViewUsing = using;
    }
    
    /**
     * 设置View的显示时间
     */
    public void setViewDisplayTime(long time){
		// Cancels any pending hide first, so only one timer is live and each call restarts the
		// countdown from time.
		resetViewDisplay();
		RewardGiftUtil.postRunnableToUIThread(mViewDisplayTimeRunnable, time);
    }
    
    /**
     * 释放View显示时间
     */
    public void resetViewDisplay(){
		RewardGiftUtil.removeRunnableOfUIThread(mViewDisplayTimeRunnable);
    }
}
