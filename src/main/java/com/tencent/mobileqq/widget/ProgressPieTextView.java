package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A count-down pie over a text: it fills from a given progress up to max, one step each
 * animationTime / max milliseconds, shows the steps left as its text, and tells its callback when
 * it is full.
 */
public class ProgressPieTextView extends TextView
{
	public interface Callback
	{
		void onProgressFull(ProgressPieTextView view);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;
	private int animationTime = 1000;
	private Callback callback;

	private final Runnable step = new Runnable() {
		@Override
		public void run()
		{
			setProgress(progress + 1);
			if (progress < max) {
				postDelayed(this, stepTime());
			} else if (callback != null) {
				callback.onProgressFull(ProgressPieTextView.this);
			}
		}
	};

	public ProgressPieTextView(Context context)
	{
		super(context);
	}

	public ProgressPieTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ProgressPieTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** Milliseconds the pie takes from empty to full. */
	public void setAnimationTime(int millis)
	{
		this.animationTime = millis;
	}

	public void setMax(int max)
	{
		this.max = Math.max(max, 1);
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	public int getProgress()
	{
		return this.progress;
	}

	/** Shows progress of max at once, then fills the rest step by step. */
	public void animateTo(int progress)
	{
		removeCallbacks(this.step);
		setProgress(progress);
		postDelayed(this.step, stepTime());
	}

	private void setProgress(int progress)
	{
		this.progress = Math.min(Math.max(progress, 0), this.max);
		setText(String.valueOf(this.max - this.progress));
		invalidate();
	}

	private long stepTime()
	{
		return Math.max(this.animationTime / this.max, 1);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		removeCallbacks(this.step);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float inset = 2 * getResources().getDisplayMetrics().density;
		this.oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(Color.argb(160, 0, 0, 0));
		canvas.drawOval(this.oval, this.paint);
		this.paint.setColor(Color.argb(200, 255, 255, 255));
		canvas.drawArc(this.oval, -90, 360f * this.progress / this.max, true, this.paint);
		super.onDraw(canvas);
	}
}
