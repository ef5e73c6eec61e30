/*
 * Draws a circular progress indicator: the constructor reads colours, sizes, maximum, text flag
 * and style from XML attributes, and onDraw renders a background ring, an optional percentage
 * label and a progress arc or sector from those fields. setProgress redraws through
 * postInvalidate, so it may be called off the UI thread.
 */
package com.tencent.huanji.component;

import android.content.Context;
import com.tencent.huanji.qplugin.R$styleable;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;


/**
 * 自定义view，环形进度条
 */
public class RoundProgressBar extends View
{
	/**
	 * One Paint is reused for ring, text and arc, so onDraw resets colour, style and stroke width
	 * before each shape.
	 */
	public Paint paint = new Paint();

	public int progress;
	/** 比例：%% */
	public int max;
	/** 环形的背景色 */
	public int backgroundColor;
	/** 实心圆的属性：内部填充的颜色 */
	public int progressColor;
	/** 环形的文字颜色 */
	public int textColor;
	/** 文字大小 */
	public float textSize;
	/** 环形的宽度 */
	public float strokeWidth;
	/** 是否显示百分比文字 */
	public boolean showText;
	/** 样式：0 空心，1 实心 */
	public int style;

	public RoundProgressBar(Context context)
	{
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Attributes are read by index from the attrsThird styleable; fallback dimensions such as
		// 15 and 5 are raw pixels.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R$styleable.attrsThird);
		backgroundColor = mTypedArray.getColor(0, Color.RED);
		progressColor = mTypedArray.getColor(1, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		textSize = mTypedArray.getDimension(4, 15);
		strokeWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(5, 100);
		showText = mTypedArray.getBoolean(6, false);
		style = mTypedArray.getInt(7, 0);
		mTypedArray.recycle();

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		/** 圆心坐标 */
		int mCenter = getWidth() / 2;
		/** 半径 */
		int radius = (int) (mCenter - strokeWidth / 2);
		paint.setColor(backgroundColor);
		/** 设置画笔样式 */
		paint.setStyle(Paint.Style.STROKE);
		/** 设置环的粗细 */
		paint.setStrokeWidth(strokeWidth);
		/** 设置消除抖动 */
		paint.setAntiAlias(true);
		/** 画出背景圆圈 */
		canvas.drawCircle(mCenter, mCenter, radius, paint);
		/** 画进度数字 */
		/** 置零 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// max of 0 gives NaN or infinity here, and a zero sweep in the arc below, because
		// setMax accepts 0.
		int percent = (int) (((float) progress / (float) max) * 100);
		float textWidth = paint.measureText(percent + "%");
		// The label is drawn only in hollow style with a nonzero percent; a baseline at centre
		// plus half the text size roughly centres it vertically.
		if (showText && percent != 0 && style == 0)
		{
			canvas.drawText(percent + "%", mCenter - textWidth / 2, mCenter + textSize / 2, paint);
		}
		/** 设置粗细 */
		paint.setStrokeWidth(strokeWidth);
		/** 设置颜色 */
		paint.setColor(progressColor);
		RectF oval = new RectF(mCenter - radius, mCenter - radius, mCenter + radius, mCenter + radius);
		switch (style)
		{
		/** 空心 */
		case 0:
		{
			paint.setStyle(Paint.Style.STROKE);
			// The arc starts at 12 o'clock and sweeps clockwise, using integer division: progress
			// 25 of 100 gives 25*360/100 = 90 degrees.
			canvas.drawArc(oval, -90, max == 0 ? 0 : progress * 360 / max, false, paint);
			break;
		}
		/** 实心 */
		case 1:
		{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The filled style draws a pie sector through the centre.
			if (progress != 0)
				canvas.drawArc(oval, -90, max == 0 ? 0 : progress * 360 / max, true, paint); // 根据进度画圆弧
			break;
		}
		}
	}

	public synchronized void setMax(int max)
	{
		if (max < 0)
		{
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized void setProgress(int progress)
	{
		if (progress < 0)
		{
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped; setMax stores without redrawing, so a new max appears on
		// the next draw.
		if (progress > max)
		{
			progress = max;
		}
		if (progress <= max)
		{
			this.progress = progress;
			postInvalidate();
		}
	}

}
