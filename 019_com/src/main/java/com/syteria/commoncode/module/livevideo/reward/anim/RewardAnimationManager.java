/*
 * Builds a RewardAnimation for an ImageView from a numbered animation config and a list of frame
 * drawables. It sizes the view from the first frame and looks up the AnimationInfo, falling back
 * to config 2. Each phase becomes a TimeAnimObject with a FrameAnimSportProcessor, and these are
 * linked in order, with the first and last phases marked so lifecycle events are reported once.
 * The frames become a looping FrameAnimation with a fixed time per frame. createGridAnimation only
 * plays the frames on the view with a plain AnimationDrawable.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.List;

public class RewardAnimationManager {

	private final static String TAG = "RewardAnimationManager";
	
	private AnimationInfoConfig mAnimInfoConfig = null;

	public RewardAnimationManager(int configId){
		// The config is created once per manager; when creation yields null, getAnimationInfo
		// always returns null.
		mAnimInfoConfig = AnimationInfoConfig.createAnimationInfoConfig(configId);
	}
	
	public static FrameAnimation createFrameAnimation(List<Drawable> drawables, int duration) {
		FrameAnimation ani = null;
		// Returns null for a null list or a non-positive duration. Null frames are skipped, so the
		// result can have no frames. setOneShot(false) makes it loop.
		if (drawables != null && duration > 0) {
			ani = new FrameAnimation();
			for (Drawable frame : drawables) {
				if (frame != null) {
					ani.addFrame(frame, duration);
				}
			}
			ani.setOneShot(false);
		}
		return ani;
	}

	public RewardAnimationDef.AnimationInfo getAnimationInfo(int id) {
		if (mAnimInfoConfig != null) {
			return mAnimInfoConfig.getAnimationInfo(id);
		}
		return null;
	}

	public RewardAnimation createRewardAnimation(ImageView imageView, int animId, List<Drawable> frames, int totalTime, int time,
			View containerView) {
		return createRewardAnimation(imageView, animId, frames, totalTime, time, containerView, false);
	}

	/**
	 * isLargeGiftForScreenEffect 为true时View铺满屏幕宽度并改用全屏动画配置(id 9)
	 */
	public RewardAnimation createRewardAnimation(ImageView imageView, int animId, List<Drawable> frames, int totalTime, int time,
			View containerView, boolean isLargeGiftForScreenEffect) {

		// 配置View大小
		RewardAnimation rewardAnimation = null;
		if (imageView == null || frames == null || frames.size() == 0) {
			return rewardAnimation;
		}
		Drawable frame = frames.get(0);
		if (frame == null) {
			return rewardAnimation;
		}
		int imageWidth = frame.getIntrinsicWidth();
		int imageHeight = frame.getIntrinsicHeight();

		// Half the frame's intrinsic size is treated as dp and converted to px; a 200x120 frame
		// becomes 100x60 dp.
		int scaleWidth = ViewUtils.dpToPx(imageWidth / 2f);
		int scaleHeight = ViewUtils.dpToPx(imageHeight / 2f);
		if (isLargeGiftForScreenEffect) { // 全屏宽度显示
			RelativeLayout.LayoutParams largeGiftLP = new RelativeLayout.LayoutParams(ViewUtils.getScreenWidth(),
					ViewUtils.getScreenWidth() * scaleHeight / scaleWidth);
			if (largeGiftLP != null) {
				largeGiftLP.addRule(RelativeLayout.CENTER_IN_PARENT);
				imageView.setLayoutParams(largeGiftLP);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			animId = 9;
		} else {
			RelativeLayout.LayoutParams relLP = new RelativeLayout.LayoutParams(scaleWidth, scaleHeight);
			if (relLP != null) {
				imageView.setLayoutParams(relLP);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}

		RewardAnimationDef.AnimationInfo animInfo = getAnimationInfo(animId);
		if (animInfo == null) {
			// 默认动画配置
			animInfo = getAnimationInfo(2);
			if (animInfo == null) {
				return rewardAnimation;
			}
		}
		// A zero frame interval becomes 100 ms per frame. Negative values pass through and make
		// createFrameAnimation return null.
		if (time == 0) {
			time = 100;
			FLog.w(TAG, "gift time interval is error: 0");
		}
		// Writes the requested total into the AnimationInfo returned by the config, and the phase
		// loop below reads it.
		animInfo.setTotalDurationTime(totalTime);

		rewardAnimation = new RewardAnimation(imageView);
		TimeAnimObject firstAnimObj = null, prevAnimObj = null;

		FrameAnimSportProcessor listener = null;
		FrameAnimation fAnim = createFrameAnimation(frames, time);

		if (animInfo.mLstAnimation != null) {
			for (int ji = 0; ji < animInfo.mLstAnimation.size(); ji++) {
				RewardAnimationDef.AnimationPhase animPhase = animInfo.mLstAnimation.get(ji);
				if (animPhase == null) {
					continue;
				}
				TimeAnimObject animObj = TimeAnimObjFactory.getInstance().createTimeAnimObj();
				int duration = 0; // 时间设置
				// Example: a totalTime of 2000 with phases of 300 and 700 gives 600 and 1400. When
				// totalTime or the phase sum is not positive, each phase keeps its configured
				// duration. The int cast truncates, so the scaled parts can sum slightly below the
				// total.
				if (animInfo.mTotalDurationTime > 0 && animInfo.getPhaseTotalTime() > 0) {
					duration = (int) (animInfo.mTotalDurationTime * ((float) animPhase.mDuration / animInfo.getPhaseTotalTime()));
				} else {
					duration = animPhase.mDuration;
				}
				animObj.setDuration(duration);

				// listener keeps pointing at the most recent processor, which the code after the
				// loop marks as last.
				listener = new FrameAnimSportProcessor(imageView, rewardAnimation, animPhase, containerView);

				// Index 0 becomes the head stored in RewardAnimation; each later phase is linked
				// to the previous object through addNextAnim.
				if (ji == 0) {
					firstAnimObj = animObj;
					listener.setPhaseType(FrameAnimSportProcessor.PHASE_FIRST);
				} else {
					if (prevAnimObj != null) {
						prevAnimObj.addNextAnim(animObj);
					}
				}
				animObj.setListener(listener);

				prevAnimObj = animObj;
			}
			// 标记最后一个Phase
			if (listener != null) {
				// A sole phase gets PHASE_ONLY_ONE so it reports start, end and stop; otherwise
				// the last phase becomes PHASE_LAST and reports only the end.
				if (listener.mPhaseType == FrameAnimSportProcessor.PHASE_FIRST) {
					listener.setPhaseType(FrameAnimSportProcessor.PHASE_ONLY_ONE);
				} else {
					listener.setPhaseType(FrameAnimSportProcessor.PHASE_LAST);
				}
			}
		}

		// Puts the looping frames on the view now; they only play once startAnimation runs.
		rewardAnimation.setFrameAnimation(fAnim);
		rewardAnimation.setTimeAnimObj(firstAnimObj);

		return rewardAnimation;
	}
	
	/**
	 * Plays the frames on the view at once with a plain AnimationDrawable, which loops by default.
	 * No phase chain is built and the view's layout params are left unchanged.
	 */
	public void createGridAnimation(ImageView imageView, int animId, List<Drawable> frames, int totalTime, int time,
			View containerView) {
		// 配置View大小
		if (imageView == null || frames == null || frames.size() == 0) {
			return;
		}
		RewardAnimationDef.AnimationInfo animInfo = getAnimationInfo(animId);
		if (animInfo == null) {
			animInfo = getAnimationInfo(2);
			if (animInfo == null) {
				return;
			}
		}
		if (time == 0) {
			time = 100;
			FLog.w(TAG, "gift time interval is error: 0");
		}
		animInfo.setTotalDurationTime(totalTime);

		new RewardAnimation(imageView);

		Drawable initFrame = frames.get(0);
		// Only a null first frame stops playback; later null frames are skipped.
		if (initFrame != null) {
			AnimationDrawable fAnim = new AnimationDrawable();
			for (Drawable frame : frames) {
				if (frame != null) {
					fAnim.addFrame(frame, time);
				}
			}
			imageView.setImageDrawable(fAnim);
			fAnim.start();
		}
	}
}
