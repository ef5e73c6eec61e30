package com.tencent.mobileqq.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text laid over a picture that is being sent: shows the percent sent and shades the part of the
 * picture still to go (the top, shrinking as the progress grows).
 */
public class MessageProgressTextView extends TextView
{
	private int progress;
	private final Paint shadePaint = new Paint();

	public MessageProgressTextView(Context context)
	{
		this(context, null);
	}

	public MessageProgressTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		shadePaint.setColor(0x80000000);
		setGravity(Gravity.CENTER);
		setTextColor(0xFFFFFFFF);
	}

	/** Progress in percent; values outside 0..100 are held at the nearest end. */
	public void setProgress(int progress)
	{
		if (progress < 0)
		{
			progress = 0;
		} else if (progress > 100)
		{
			progress = 100;
		}
		this.progress = progress;
		setText(progress + "%");
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int shaded = getHeight() * (100 - progress) / 100;
		if (shaded > 0)
		{
			canvas.drawRect(0, 0, getWidth(), shaded, shadePaint);
		}
		super.onDraw(canvas);
	}
}
