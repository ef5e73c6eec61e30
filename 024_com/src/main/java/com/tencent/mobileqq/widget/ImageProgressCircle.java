/*
 * Shows a loading indicator: a circle bitmap spins around a fixed center while a percentage label
 * is drawn over it. setProgress turns raw progress into that label and, at 100 or more, stops the
 * bitmap and label from being drawn. onDraw requests another frame each time it runs, so the spin
 * is driven by continual redraws.
 */
package com.tencent.mobileqq.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class ImageProgressCircle extends View{
	/**
	 * Stays null if decoding runs out of memory, in which case onDraw draws nothing.
	 */
	Bitmap circleBitmap;
	boolean animating = true;
	private int progressPercent;
	Matrix matrix = new Matrix();
	Paint textPaint = new Paint();
	/**
	 * The centering translation is applied once; after that the same matrix keeps adding rotations
	 * frame after frame.
	 */
	boolean matrixInitialized = false;
	String text = "";
	boolean showText = true;
	
	private int circleSize;
	private int centerX;
	private int centerY;
	public ImageProgressCircle(Context context) {
		super(context);
		loadResources(context);
	}
	
	public ImageProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources(context);
    }
	
	public ImageProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources(context);
    }
	
	private void loadResources(Context context) {
        try {
        	circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_progress_circle);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        
        // A 12dp label size, converted to pixels for the screen density.
        int textFontSize = (int) (12 * context.getResources().getDisplayMetrics().density);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(textFontSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        showText = true;
        circleSize = context.getResources().getDimensionPixelSize(com.tencent.mobileqq.R.dimen.image_progress_circle_size);
		// The center comes from the circle size dimension, not from the view's measured size.
		centerX = circleSize / 2;
		centerY = circleSize / 2;
    }
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// A zero-width or zero-height box is re-laid out with circleSize added around the same
		// center line, e.g. left=right=100 becomes 100-size/2 to 100+size/2.
		if(right-left==0){
			layout(left - circleSize/2, top, right + circleSize/2, bottom);
		}else if(bottom-top==0){
			layout(left, top - circleSize/2, right, bottom + circleSize/2);
		}else{
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	@Override
    protected void onDraw(Canvas canvas) {
        if ((animating) && (circleBitmap != null)) {
            canvas.save();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            int pX = circleBitmap.getWidth() / 2;
            int pY = circleBitmap.getHeight() / 2;
            if(!matrixInitialized) {
            	matrix.reset();
	            matrix.postTranslate(centerX - pX, centerY - pY);
	            matrixInitialized = true;
            }
            // Adds 5 degrees per frame, so the spin speed follows the frame rate.
            matrix.postRotate(5, centerX, centerY);
            canvas.drawBitmap(circleBitmap, matrix, null);
            
            if(showText) {
                // Two-digit labels are wider, so they start further left of center.
                if(progressPercent >= 10) {//10%
                	//0.66和0.25经验值
                    canvas.drawText(text, (float) (centerX - 0.66 * pX), (float) (centerY + 0.25 * pY), textPaint);
                } else {
                	canvas.drawText(text, (float) (centerX - 0.25 * pX), (float) (centerY + 0.25 * pY), textPaint);
                }
            }
            
            canvas.restore();
        }
        // Runs even when nothing was drawn, so the view keeps redrawing after animation stops.
        this.postInvalidate();
    }
	
	public void setProgress(int progress) {
        if (progress >= 100) { //100%
        	animating = false;
        }
        // Scales so raw 85 maps to 100, e.g. 50 gives 5000/85=58%; anything at or above 85 is
        // capped to 99%.
        progressPercent = (progress * 100) / 85;
        progressPercent = progressPercent > 99 ? 99 : progressPercent;
        text = progressPercent + "%";
        this.postInvalidate();
	}
	
	public String getText() {
		return text;
	}
}
