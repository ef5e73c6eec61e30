/*
 * Adds a small badge bitmap in the bottom-right corner of an avatar view. setTagResourceId decodes
 * the resource, creates the paint, rectangle and path the first time a bitmap decodes, and
 * requests a redraw. onDraw paints the avatar through the superclass, then a disc and the badge
 * bitmap over the corner. A non-positive id or a failed decode removes the badge.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.syteria.adapter.livevideo.FLog;
import com.jalnovik.widget.AvatarImageView;

/**
 * 类说明：继承AvatarImageView，实现了可以在头像下角绘制图标的模式。<br>
 *  
 */
public class CircleWithTagImageView extends AvatarImageView{
	
	public Bitmap mTagResourceDrawable = null;
	
	Paint mPaint = null;
	RectF mDstRectF = null;
	Path mPath = null;
	
	public CircleWithTagImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircleWithTagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleWithTagImageView(Context context) {
		super(context);
	}
	
	/**
	 * 设置头像角标图片<br>
	 *
	 * @param res 资源id
	 */
	public void setTagResourceId(int res) {
		// An id of zero or below clears the badge.
		if(res > 0){
			try {
				mTagResourceDrawable = BitmapFactory.decodeResource(getResources(), res);
			} catch (OutOfMemoryError e) {
				FLog.e("CircleWithTagImageView", e.getMessage());
				mTagResourceDrawable = null;
			}
			// The drawing objects are created once and reused by later ids and every onDraw.
			if(mTagResourceDrawable != null && mPaint == null){
				mPaint = new Paint();
				mPaint.setAntiAlias(true);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
				mDstRectF = new RectF(0,0,0,0);
				mPath = new Path();
			}
		}else{
			mTagResourceDrawable = null;
		}
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mTagResourceDrawable != null && mPaint != null){
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			// Example: a 30 px wide bitmap gives 15, so the badge fills the square (w-30, h-30, w,
			// h) and the disc has centre (w-15, h-15) and radius 15. An odd width of 31 still
			// gives a 30 px square, and the bitmap is scaled into it.
			int offsetRByWidth = mTagResourceDrawable.getWidth() / 2;
	        mDstRectF.set(w - offsetRByWidth * 2, h  - offsetRByWidth * 2, w, h);
	        mPath.reset();
	        mPath.addCircle(w - offsetRByWidth, h - offsetRByWidth, offsetRByWidth, Path.Direction.CW);
	        // mPaint keeps Paint's default opaque black, so a black disc is filled under the
	        // bitmap.
	        canvas.drawPath(mPath,mPaint);
	        canvas.drawBitmap(mTagResourceDrawable, null, mDstRectF,mPaint);
		}
	}
}
