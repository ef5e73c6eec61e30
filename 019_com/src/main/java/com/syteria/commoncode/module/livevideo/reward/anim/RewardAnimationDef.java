/*
 * Data model for reward animations: an AnimationInfo holds ordered AnimationPhases, each phase has
 * a duration and a list of AnimationActions, and each action carries a type, from and to values,
 * and an interpolator choice. The int constant groups are used as enums and matched in
 * FrameAnimSportProcessor's switch statements. Position and ScaleParam hold coordinates and anchor
 * choices that the processor converts to pixels.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class RewardAnimationDef {

	public static class InterpolatorType {

		public final static int LINEAR = 0;
		public final static int ACCELERATE = 1;
		public final static int DECELERATE = 2;
	}

	public static class ActionType {

		public final static int TRANSLATION = 0;
		public final static int SCALE = 1;
		public final static int ROTATE = 2;
		public final static int ALPHA = 3;
		public final static int IDLE = 4; // 停在固定位置
		/**
		 * NO_CHANGE has no case in FrameAnimSportProcessor, so an action of this type leaves the
		 * view unchanged.
		 */
		public final static int NO_CHANGE = 5;
	}

	public static class PIVOT_TYPE {
		public static final int PIVOT_TYPE_TOP_LEFT = 0;
		public static final int PIVOT_TYPE_TOP_RIGHT = 1;
		public static final int PIVOT_TYPE_BOTTOM_LEFT = 2;
		public static final int PIVOT_TYPE_BOTTOM_MIDDLE = 3;
		public static final int PIVOT_TYPE_TOP_MIDDLE = 4;
		public static final int PIVOT_TYPE_CENTER = 5;
		public static final int PIVOT_TYPE_LEFT_CENTER = 6;
		public static final int PIVOT_TYPE_RIGHT_CENTER = 7;
		
		/**
		 * PIVOT_TYPE_WHOLE_SCREEN falls to the default branch of both pivot conversions: positions
		 * are left unchanged and the scale pivot stays at (0, 0).
		 */
		public static final int PIVOT_TYPE_WHOLE_SCREEN = 8;
	}

	public static class POSITION_TYPE {
		public static final int POS_TYPE_ABSOLUTE = 0; // 像素
		public static final int POS_TYPE_PERCENT = 1; // 百分比
	}

	public static class AnimationInfo {

		/** id of the animation */
		public int mId;
		/** phases of a specific animation */
		public ArrayList<AnimationPhase> mLstAnimation;
		/**
		 * Running sum of phase durations, updated only through addAnimationPhase. Example: phases
		 * of 300 and 700 give 1000.
		 */
		private int mPhaseTotalTime;

		/**
		 * Requested overall time. When it is positive, the manager scales each phase to
		 * mTotalDurationTime * phase / getPhaseTotalTime(), so 2000 with phases of 300 and 700
		 * gives 600 and 1400.
		 */
		public int mTotalDurationTime;

		public AnimationInfo(int id) {
			this.mId = id;
			this.mLstAnimation = new ArrayList<RewardAnimationDef.AnimationPhase>();
		}

		public void addAnimationPhase(AnimationPhase animPhase) {
			// Null phases are dropped, which keeps the list and the time sum in step.
			if (animPhase != null) {
				mLstAnimation.add(animPhase);
				this.mPhaseTotalTime += animPhase.mDuration;
			}
		}

		/** 获得阶段总时间 */
		public int getPhaseTotalTime() {
			return mPhaseTotalTime;
		}

		/** 总时间 */
		public void setTotalDurationTime(int duration) {
			mTotalDurationTime = duration;
		}
	}

	public static class AnimationPhase {

		/** 本阶段持续时间 */
		public int mDuration;
		/** 本阶段执行的动作 */
		public ArrayList<AnimationAction> mLstAnimationAction;

		public AnimationPhase(int duration) {
			this.mLstAnimationAction = new ArrayList<RewardAnimationDef.AnimationAction>();
			this.mDuration = duration;
		}

		public void addAnimationAction(AnimationAction action) {
			if (action != null) {
				mLstAnimationAction.add(action);
			}
		}
	}

	/** 含易变计算因子：interFactor目前只有AccelerateInterpolator和DecelerateInterpolator支持 */
	public static class AnimationAction<T> {

		/**
		 * One of ActionType; it decides which types mFrom and mTo are cast to when applied.
		 */
		public int mActionType;
		/**
		 * Built lazily by getInterpolator and cached; once it is built, later changes to
		 * mInterpolatorType or mInterFactor have no effect.
		 */
		public Interpolator mInterpolator;

		public int mInterpolatorType;
		public T mFrom;
		public T mTo;
		/**
		 * Optional factor for ACCELERATE and DECELERATE. It must be a Float when set, because
		 * getInterpolator casts it. LINEAR ignores it.
		 */
		public Object mInterFactor;

		public AnimationAction(int actionType, int interType, T beginValue, T endValue, Object interFactor) {
			this.mInterpolatorType = interType;
			this.mActionType = actionType;
			this.mFrom = beginValue;
			this.mTo = endValue;
			this.mInterFactor = interFactor;
		}

		/**
		 * The factories fix the runtime types that FrameAnimSportProcessor casts to: Position,
		 * ScaleParam, Integer or Float.
		 */
		public static AnimationAction createTranslationAction(int intrepolatorType, Position from, Position to, Object interFactor) {
			return new AnimationAction(RewardAnimationDef.ActionType.TRANSLATION, intrepolatorType, from, to, interFactor);
		}

		public static AnimationAction createScaleAction(int intrepolatorType, ScaleParam from, ScaleParam to, Object interFactor) {
			return new AnimationAction(RewardAnimationDef.ActionType.SCALE, intrepolatorType, from, to, interFactor);
		}

		public static AnimationAction createRotateAction(int intrepolatorType, Integer from, Integer to, Object interFactor) {
			return new AnimationAction(RewardAnimationDef.ActionType.ROTATE, intrepolatorType, from, to, interFactor);
		}

		public static AnimationAction createAlphaAction(int intrepolatorType, Float from, Float to, Object interFactor) {
			return new AnimationAction(RewardAnimationDef.ActionType.ALPHA, intrepolatorType, from, to, interFactor);
		}

		public static AnimationAction createIdleAction(Position idlePosition) {
			// Uses the same position for both ends; the factor 0 is boxed to an Integer and LINEAR
			// never reads it.
			return new AnimationAction(RewardAnimationDef.ActionType.IDLE, InterpolatorType.LINEAR, idlePosition, idlePosition, 0);
		}

		/**
		 * Unknown types fall back to linear. Example: DECELERATE with a Float factor of 2.0
		 * becomes DecelerateInterpolator(2.0f).
		 */
		public Interpolator getInterpolator() {
			if (mInterpolator == null) {
				switch (mInterpolatorType) {
				case InterpolatorType.LINEAR:
					mInterpolator = new LinearInterpolator();
					break;
				case InterpolatorType.ACCELERATE:
					if (mInterFactor != null) {
						mInterpolator = new AccelerateInterpolator((Float) mInterFactor);
					} else {
						mInterpolator = new AccelerateInterpolator();
					}
					break;
				case InterpolatorType.DECELERATE:
					if (mInterFactor != null) {
						mInterpolator = new DecelerateInterpolator((Float) mInterFactor);
					} else {
						mInterpolator = new DecelerateInterpolator();
					}
					break;
				default:
					mInterpolator = new LinearInterpolator();
					break;
				}
			}
			return mInterpolator;
		}

	}

	public static class Position {

		public float x;
		public float y;
		public int pivot; // @see PIVOT_TYPE
		/**
		 * One of POSITION_TYPE; with POS_TYPE_PERCENT, x and y are fractions of the container or
		 * screen size, such as 0.5 for the middle.
		 */
		public int type;

		public Position(float x, float y) {
			this.x = x;
			this.y = y;
			// Defaults to a top-left anchor and absolute pixels, so the point is used directly as
			// the view's offset.
			this.pivot = PIVOT_TYPE.PIVOT_TYPE_TOP_LEFT;
			this.type = RewardAnimationDef.POSITION_TYPE.POS_TYPE_ABSOLUTE;
		}

		public Position(float x, float y, int pivot) {
			this.x = x;
			this.y = y;
			this.pivot = pivot;
			this.type = RewardAnimationDef.POSITION_TYPE.POS_TYPE_ABSOLUTE;
		}

		public Position(float x, float y, int pivot, int posType) {
			this.x = x;
			this.y = y;
			this.pivot = pivot;
			this.type = posType;
		}
	}

	public static class ScaleParam {
		public float scaleFactor;
		/**
		 * One-argument construction scales about the centre.
		 */
		public int pivotType = PIVOT_TYPE.PIVOT_TYPE_CENTER;

		public ScaleParam(float scaleFactor) {
			this.scaleFactor = scaleFactor;
		}

		public ScaleParam(float scaleFactor, int pivotType) {
			this.scaleFactor = scaleFactor;
			this.pivotType = pivotType;
		}
	}
}
