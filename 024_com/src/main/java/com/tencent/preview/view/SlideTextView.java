/*
 * Draws a text label on a nine-patch bubble anchored to the view's right edge, and animates the
 * bubble's width and the text position when the text changes. setText sets new targets, starting
 * from the previous targets, and stamps the start time when the width changes. Each onDraw derives
 * an eased rate from the elapsed time, draws the bubble and clips the text to its inner area. It
 * keeps invalidating until the 200 ms slide has passed.
 */
package com.tencent.preview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

public class SlideTextView extends View {

	private String text;
	private NinePatchDrawable background;
	private float textWidth = 0f;
	private float drawnWidth = 0f;
	private float drawnHeight = 0f;
	private float viewWidth = 0f;
	private float viewHeight = 0f;
	private float fromWidth = 0f;
	private float targetWidth = 0f;
	private float fromCenter = 0f;
	private float targetCenter = 0f;
	private float fromHeight = 0f;
	private int minWidth = 0;
	private int horizontalPadding = 0;
	private long startTime = 0l;
	private float widthDelta = 0f;
	private float centerDelta = 0f;
	private TextPaint textPaint = null;

	private static final long SLIDE_DELAY_TIME = 200;

	public SlideTextView(Context context) {
		super(context);
		initView(context);
	}

	public SlideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SlideTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		textPaint = new TextPaint();
		textPaint.setTextSize(21);
		textPaint.setColor(Color.WHITE);
		text = "";
		setWillNotCacheDrawing(true);
		setDrawingCacheEnabled(false);
		minWidth = (int) getResources().getDimension(R.dimen.slidetext_min_width);
		horizontalPadding = (int) getResources().getDimension(R.dimen.slidetext_inter_padding);
		// The drawable must be a nine-patch, or the cast throws ClassCastException.
		background = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.playphoto_description_bg);
	}

	public void setText(String text_, TextPaint textPaint_) {
		if (TextUtils.isEmpty(text_)) {
			text = "";
		} else {
			text = text_;
		}
		// The caller's paint replaces the default and is used both to measure and to draw, so it
		// must not be null.
		textPaint = textPaint_;
		// The slide starts from the previous targets, not from the size currently drawn.
		fromWidth = targetWidth;
		fromCenter = targetCenter;

		textWidth = textPaint.measureText(text);
		targetWidth = textWidth + horizontalPadding;
		if (targetWidth < minWidth) {
			targetWidth = minWidth;
		}
		// Distance from the view's right edge to the text's left edge that centres the text in the
		// bubble. Example: text 100 wide with padding 20 gives width 120 and centre 110, so the
		// text spans 110 to 10 px from the edge, leaving a 10 px margin on each side.
		targetCenter = (targetWidth + textWidth)/2f;
		if (targetWidth != fromWidth) {
			widthDelta = targetWidth - fromWidth;
			centerDelta = targetCenter - fromCenter;
			startTime = System.currentTimeMillis();
		}else{
			widthDelta = 0f;
			centerDelta = targetCenter - fromCenter;
		}
		invalidate();
	}
	
	private float currentWidth(float rate){
		return rate < 1.0f ? this.fromWidth + widthDelta * rate : targetWidth;
	}
	
	private float currentCenter(float rate){
		return rate < 1.0f ? fromCenter + centerDelta * rate : targetCenter;
	}
	
	/**
	 * Square-root easing, fast at first and slowing near the end. Example: 50 ms gives sqrt(0.25)
	 * = 0.5; past 200 ms the rate is 1.
	 */
	private static float getRate(long currentRuntimes){
		return currentRuntimes > SLIDE_DELAY_TIME ? 1.0f : (float)Math.sqrt(currentRuntimes/(float)SLIDE_DELAY_TIME);
	}
	
	private RectF getTextClipRect(){
		RectF clipRect = new RectF();
		// Inner area of the bubble as currently drawn, less half the padding on each side;
		// horizontalPadding / 2 is integer division.
		clipRect.left = viewWidth - drawnWidth + horizontalPadding/2;
		clipRect.top = 0f;
		clipRect.right = viewWidth - horizontalPadding/2;
		clipRect.bottom = viewHeight;
		return clipRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long curruntRuntimes = System.currentTimeMillis() - startTime;
		float rate = getRate(curruntRuntimes);
		viewWidth = getWidth();
		viewHeight = getHeight();
		drawnWidth = currentWidth(rate);
		drawnHeight = viewHeight;
		int left = (int)(viewWidth - drawnWidth);
		int right = (int)(viewWidth);
		int top = 0;
		int bottom = (int) (viewHeight);
		// The bubble grows leftwards from the right edge by the animated width.
		background.setBounds(left, top, right, bottom);
		background.draw(canvas);

		float offsetY = 0.0f;
		// baseline that centers the font box vertically in the view
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Example: a height of 40 with top -20 and bottom 5 gives a font height of 25 and baseline
		// 27.5, so the font box spans 7.5 to 32.5.
		float fontHeight = Math.abs(fm.top - fm.bottom);
		float internal = (viewHeight - fontHeight)/2.0f;
		offsetY += (internal + fontHeight);
		float textY = offsetY - fm.bottom;
		float centerx = currentCenter(rate);
		float textLeftX = viewWidth - centerx;
		canvas.save();
		RectF cliprect = getTextClipRect();
		canvas.clipRect(cliprect);
		canvas.drawText(text, textLeftX, textY, textPaint);
		canvas.restore();
		// Redraws keep coming until a frame lands at or after 200 ms; that last frame uses rate 1.
		if(SLIDE_DELAY_TIME > curruntRuntimes){
			invalidate();
		}
	}
}
