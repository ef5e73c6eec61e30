/*
 * Lets a GL root view clip its drawing to a rounded rectangle. Each size change gives the new
 * width and height to the helper, so its clip path follows the view's bounds. When rounding is
 * enabled and supported, each draw pass runs the normal child drawing between the helper's begin
 * and end calls. Otherwise it draws as usual.
 */
package com.syteria.commoncode.module.livevideo.camerax.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.av.opengl.ui.GLRootView;

public class QzGLVideoView extends GLRootView{

	private SurfaceViewRoundCornerHelper mRoundCornerHelper;

	public QzGLVideoView(Context context) {
		super(context);
		init();
	}
	
	public QzGLVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		mRoundCornerHelper = new SurfaceViewRoundCornerHelper();
	}
	
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The helper's path is rebuilt before the superclass reacts to the resize, so later draws
		// clip to the new bounds.
		mRoundCornerHelper.updateWidgetWidthAndHeight(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		if(mRoundCornerHelper.canDrawRoundCorner()) {
			mRoundCornerHelper.dispatchDrawRoundCornerBegin(canvas);
			super.dispatchDraw(canvas);
			mRoundCornerHelper.dispatchDrawRoundCornerEnd(canvas);
		} else {
			super.dispatchDraw(canvas);
		}
	}
	
	public void setEnableRoundCorner(boolean enable) {
		mRoundCornerHelper.setEnableRoundCorner(enable);
	}
	
	public void setRoundCorner(int radius) {
		mRoundCornerHelper.setRoundCorner(radius);
	}
}
