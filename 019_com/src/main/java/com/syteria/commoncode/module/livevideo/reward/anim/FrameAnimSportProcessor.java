/*
 * Drives one phase of a reward animation onto a view by listening to a TimeAnimObject's callbacks.
 * On start, for a first or only phase, it puts the view at each action's starting alpha, rotation
 * and scale, then tells the owning RewardAnimation. Each progress update interpolates every action
 * of the phase from its from value to its to value and writes the result through ViewHelper.
 * Percent positions are scaled by the container's size, or by the screen's when there is no
 * container, then shifted so the chosen pivot point of the view lands on them. setPhaseType
 * decides which of start, end and stop are forwarded; the default PHASE_COMMON forwards none.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.mobileqq.utils.ViewUtils;

public class FrameAnimSportProcessor implements TimeAnimObject.TimeAnimListener {

	/**
	 * Phase whose action list is applied on every callback; each action's mFrom and mTo are cast
	 * to a type chosen by its mActionType.
	 */
	public RewardAnimationDef.AnimationPhase mPhase;
	/**
	 * Owner that receives start, end and stop notifications; when null nothing is forwarded and no
	 * starting values are set.
	 */
	public RewardAnimation mAnimation;
	public View mControlView; //动画View
	/**
	 * Size source for percent positions; when null the screen width and height are used instead.
	 */
	public View mContainerView; //容器view

	/**
	 * PHASE_FIRST and PHASE_ONLY_ONE get the start setup and forward start and stop; PHASE_LAST
	 * and PHASE_ONLY_ONE forward end; PHASE_COMMON forwards nothing.
	 */
	public static final int PHASE_COMMON = 0;
	public static final int PHASE_FIRST = 1;
	public static final int PHASE_LAST = 2;
	public static final int PHASE_ONLY_ONE = 3;

	/** 当前Phase在整个动画中的位置 */
	public int mPhaseType = PHASE_COMMON;

	public FrameAnimSportProcessor(View imageView, RewardAnimation animObj, RewardAnimationDef.AnimationPhase phase, View containerView) {
		this.mPhase = phase;
		this.mAnimation = animObj;
		this.mControlView = imageView;
		this.mContainerView = containerView;
	}

	/**
	 * Must be set before the animation runs, since every lifecycle callback reads it.
	 */
	public void setPhaseType(int phaseType) {
		this.mPhaseType = phaseType;
	}

	@Override
	public void onAnimStart(TimeAnimObject timeAnimObject) {
		if (mAnimation != null) {
			// Only ALPHA, ROTATE and SCALE get starting values here; TRANSLATION and IDLE
			// positions are left to onAnimUpdateProgress.
			if (mPhaseType == PHASE_FIRST || mPhaseType == PHASE_ONLY_ONE) {
				for (RewardAnimationDef.AnimationAction animAction : mPhase.mLstAnimationAction) {
					if (animAction != null) {
						switch (animAction.mActionType) {
						case RewardAnimationDef.ActionType.ALPHA:
							Float fAlpha = (Float) animAction.mFrom;
							ViewHelper.setAlpha(mControlView, fAlpha);
							break;
						case RewardAnimationDef.ActionType.ROTATE:
							Integer iRotate = (Integer) animAction.mFrom;
							ViewHelper.setRotation(mControlView, iRotate);
							ViewHelper.setRotation(mControlView, iRotate);
							break;
						case RewardAnimationDef.ActionType.SCALE:
							RewardAnimationDef.ScaleParam scaleParam = (RewardAnimationDef.ScaleParam) animAction.mFrom;
							// The pivot is set before the scale, so the scale grows from the pivot
							// named in the from value.
							PivotParam scalePivot = transferScalePivot(mControlView, scaleParam);
							ViewHelper.setPivotX(mControlView, scalePivot.pivotX);
							ViewHelper.setPivotY(mControlView, scalePivot.pivotY);
							ViewHelper.setScaleX(mControlView, scaleParam.scaleFactor);
							ViewHelper.setScaleY(mControlView, scaleParam.scaleFactor);
							break;
						default:
							break;
						}
					}
				}
				// Notifies only after the starting values are applied, so a listener sees the view
				// already at its initial state.
				mAnimation.onAnimationStart();
			}
		}
	}

	@Override
	public void onAnimUpdateProgress(TimeAnimObject timeAnimObject, float fCurPercent) {
		// Any missing piece makes the update return with nothing changed.
		if (mPhase == null || mPhase.mLstAnimationAction == null || mControlView == null)
			return;
		float fInterpolatorPercent = fCurPercent;
		for (RewardAnimationDef.AnimationAction animAction : mPhase.mLstAnimationAction) {
			if (animAction != null) {
				// Each action's interpolator is applied to the raw progress fCurPercent, so the
				// actions do not affect one another. With an accelerate interpolator of factor 1,
				// progress 0.5 becomes 0.25 for every such action.
				fInterpolatorPercent = animAction.getInterpolator().getInterpolation(fCurPercent);
				switch (animAction.mActionType) {
				case RewardAnimationDef.ActionType.ALPHA:
					Float fFromAlpha = (Float) animAction.mFrom;
					Float fToAlpha = (Float) animAction.mTo;
					// Linear blend on the interpolated progress: from 0.2 to 1.0 at 0.5 gives 0.2
					// + 0.8 * 0.5 = 0.6.
					Float fAlpha = fFromAlpha + (fToAlpha - fFromAlpha) * fInterpolatorPercent;
					ViewHelper.setAlpha(mControlView, fAlpha);
					break;
				case RewardAnimationDef.ActionType.SCALE:
					RewardAnimationDef.ScaleParam beginScaleParam = (RewardAnimationDef.ScaleParam) animAction.mFrom;
					RewardAnimationDef.ScaleParam endScaleParam = (RewardAnimationDef.ScaleParam) animAction.mTo;
					// Only the begin value's pivot type is used; the end value's pivot type is not
					// read.
					PivotParam scalePivot = transferScalePivot(mControlView, beginScaleParam);
					ViewHelper.setPivotX(mControlView, scalePivot.pivotX);
					ViewHelper.setPivotY(mControlView, scalePivot.pivotY);
					ViewHelper.setScaleX(mControlView,
							beginScaleParam.scaleFactor + (endScaleParam.scaleFactor - beginScaleParam.scaleFactor) * fInterpolatorPercent);
					ViewHelper.setScaleY(mControlView,
							beginScaleParam.scaleFactor + (endScaleParam.scaleFactor - beginScaleParam.scaleFactor) * fInterpolatorPercent);
					break;
				case RewardAnimationDef.ActionType.TRANSLATION:
					RewardAnimationDef.Position beginPos = (RewardAnimationDef.Position) animAction.mFrom;
					RewardAnimationDef.Position endPos = (RewardAnimationDef.Position) animAction.mTo;
					// Both ends are converted on every frame, so they follow the current container
					// and view sizes.
					beginPos = transferPosition(mControlView, beginPos);
					endPos = transferPosition(mControlView, endPos);
					ViewHelper.setTranslationX(mControlView, beginPos.x + (endPos.x - beginPos.x) * fInterpolatorPercent);
					ViewHelper.setTranslationY(mControlView, beginPos.y + (endPos.y - beginPos.y) * fInterpolatorPercent);
					break;
				case RewardAnimationDef.ActionType.ROTATE:
					Integer iFromRotate = (Integer) animAction.mFrom;
					Integer iToRotate = (Integer) animAction.mTo;
					// The integer difference is multiplied by the float progress, so 0 to 360 at
					// 0.25 gives 90 degrees.
					ViewHelper.setRotation(mControlView, iFromRotate + (iToRotate - iFromRotate) * fInterpolatorPercent);
					ViewHelper.setRotation(mControlView, iFromRotate + (iToRotate - iFromRotate) * fInterpolatorPercent);
					break;
				case RewardAnimationDef.ActionType.IDLE:
					// IDLE holds the view at its from position; mTo and the interpolated progress
					// are not used.
					RewardAnimationDef.Position position = (RewardAnimationDef.Position) animAction.mFrom;
					position = transferPosition(mControlView, position);
					ViewHelper.setTranslationX(mControlView, position.x);
					ViewHelper.setTranslationY(mControlView, position.y);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onAnimEnd(TimeAnimObject timeAnimObject) {
		if (mAnimation != null) {
			// Forwarding end only for the last or only phase makes a multi-phase sequence report
			// its end once.
			if (mPhaseType == PHASE_LAST || mPhaseType == PHASE_ONLY_ONE) {
				mAnimation.onAnimationEnd();
			}
		}
	}

	@Override
	public void onAnimStop(TimeAnimObject timeAnimObject) {
		if (mAnimation != null) {
			// Stop is forwarded only for the first or only phase.
			if (mPhaseType == PHASE_FIRST || mPhaseType == PHASE_ONLY_ONE) {
				mAnimation.onAnimationStop();
			}
		}
	}

	/**
	 * Returns a new translation and leaves the input unchanged; non-percent positions keep their x
	 * and y. Example: percent (0.5, 0.5) in a 400x800 container gives (200, 400); CENTER on a
	 * 100x50 view then gives (150, 375).
	 */
	private RewardAnimationDef.Position transferPosition(View view, RewardAnimationDef.Position position) {
		float x = position.x;
		float y = position.y;
		// 百分比
		if (position.type == RewardAnimationDef.POSITION_TYPE.POS_TYPE_PERCENT) {
			if (mContainerView == null) {
				x = position.x * ViewUtils.getScreenWidth();
				y = position.y * ViewUtils.getScreenHeight();
			}else {
				x = position.x * mContainerView.getWidth();
				y = position.y * mContainerView.getHeight();
			}
		}
		// Moves the point so the named corner or edge of the view, not its top-left, lands on it;
		// TOP_LEFT and unknown types leave it as is.
		switch (position.pivot) {
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_BOTTOM_LEFT:
			y -= view.getHeight();
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_BOTTOM_MIDDLE:
			x -= (view.getWidth() / 2.0f);
			y -= view.getHeight();
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_CENTER:
			x -= (view.getWidth() / 2.0f);
			y -= (view.getHeight() / 2.0f);
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_LEFT_CENTER:
			y -= (view.getHeight() / 2.0f);
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_RIGHT_CENTER:
			x -= view.getWidth();
			y -= (view.getHeight() / 2.0f);
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_TOP_LEFT:
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_TOP_MIDDLE:
			x -= (view.getWidth() / 2.0f);
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_TOP_RIGHT:
			x -= view.getWidth();
			break;
		default:
			break;
		}
		return new RewardAnimationDef.Position(x, y);
	}

	/**
	 * Pivot in the view's own pixels; the 0, 0 defaults remain for TOP_LEFT and for unknown pivot
	 * types.
	 */
	public static class PivotParam {
		public float pivotX = 0;
		public float pivotY = 0;
	}

	/**
	 * Maps a pivot type to a point inside the view from its current size: BOTTOM_MIDDLE on a
	 * 100x50 view gives (50, 50). Before layout the size is 0, so every pivot is (0, 0).
	 */
	private PivotParam transferScalePivot(View view, RewardAnimationDef.ScaleParam pivot) {
		PivotParam param = new PivotParam();
		switch (pivot.pivotType) {
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_BOTTOM_LEFT:
			param.pivotX = 0;
			param.pivotY = view.getHeight();
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_BOTTOM_MIDDLE:
			param.pivotX = (view.getWidth() / 2.0f);
			param.pivotY = view.getHeight();
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_CENTER:
			param.pivotX = (view.getWidth() / 2.0f);
			param.pivotY = (view.getHeight() / 2.0f);
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_LEFT_CENTER:
			param.pivotX = 0;
			param.pivotY = (view.getHeight() / 2.0f);
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_RIGHT_CENTER:
			param.pivotX = view.getWidth();
			param.pivotY = (view.getHeight() / 2.0f);
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_TOP_LEFT:
			param.pivotX = 0;
			param.pivotY = 0;
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_TOP_MIDDLE:
			param.pivotX = (view.getWidth() / 2.0f);
			param.pivotY = 0;
			break;
		case RewardAnimationDef.PIVOT_TYPE.PIVOT_TYPE_TOP_RIGHT:
			param.pivotX = view.getWidth();
			param.pivotY = 0;
			break;
		default:
			break;
		}
		return param;
	}

}
