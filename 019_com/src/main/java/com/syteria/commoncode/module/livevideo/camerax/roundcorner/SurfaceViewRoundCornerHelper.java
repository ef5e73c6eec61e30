/*
 * Clips a view's drawing to a rounded rectangle. Width, height and radius rebuild one cached path,
 * and a draw pass is bracketed by the begin call, which saves the canvas and intersects its clip
 * with that path, and the end call, which restores it.
 */
package com.syteria.commoncode.module.livevideo.camerax.roundcorner;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import com.tencent.mobileqq.utils.ViewUtils;

/*
 * 剪切圆角只在 android >= 18 的系统上生效
 */
public class SurfaceViewRoundCornerHelper {
	
	/**
	 * Holds only the latest save, so begin and end calls must pair without nesting.
	 */
	private int mSavedCanvasCount;	
	private boolean mEnableRoundCorner = false;
	
	private Path mCropPath  = new Path();
	private RectF mRect = new RectF();
	private int mRadius ;
	
	public SurfaceViewRoundCornerHelper() {
		// The rect is still empty here, so the path stays empty until a size is set.
		setRoundCorner(ViewUtils.dpToPx(12.0F));
	}
	
	public void updateWidgetWidthAndHeight(int width, int height) {
		mRect.left = 0; 
		mRect.top = 0;
		mRect.right  = width;
		mRect.bottom = height;
		setUp();
	}
	
	private void setUp() {
		mCropPath.reset();
		mCropPath.addRoundRect(mRect,  mRadius, mRadius, Path.Direction.CCW);
	}
	
	public void setRoundCorner(int radiusInPixel) {
		mRadius = radiusInPixel;
		setUp();
	}
	
	public void setEnableRoundCorner(boolean enable) {
		mEnableRoundCorner = enable;
	}
	
	public boolean canDrawRoundCorner() {
		// JELLY_BEAN_MR2 is API level 18.
		return mEnableRoundCorner && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}
	
	public void dispatchDrawRoundCornerBegin(Canvas canvas) {
		mSavedCanvasCount = canvas.save();
		canvas.clipPath(mCropPath, Region.Op.INTERSECT);
	}
	
	public void dispatchDrawRoundCornerEnd(Canvas canvas) {
		// Restoring to the saved count also removes the rounded clip.
		canvas.restoreToCount(mSavedCanvasCount);
	}
}
