package com.tencent.mobileqq.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.mobileqq.transfile.BaseTransProcessor;

/**
 * Text laid over a picture that is being sent: shows the percent sent and shades the part of the
 * picture still to go (the top, shrinking as the progress grows).
 */
public class MessageProgressTextView extends TextView
{
	/** Told each time the shown progress is read again from the processor. */
	public interface ProgressListener
	{
		void onProgressUpdated(MessageProgressTextView view, int progress);
	}

	private int progress;
	private final Paint shadePaint = new Paint();
	private BaseTransProcessor processor;
	private ProgressListener progressListener;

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

	public int getProgress()
	{
		return progress;
	}

	/** The transfer whose progress is shown; null stops following one. */
	public void setProcessor(BaseTransProcessor processor)
	{
		this.processor = processor;
		if (processor != null)
		{
			updateProgress();
		}
	}

	/** Reads the progress of the processor again and shows it; nothing without a processor. */
	public void updateProgress()
	{
		if (processor == null)
		{
			return;
		}
		setProgress(processor.getProgress());
		if (progressListener != null)
		{
			progressListener.onProgressUpdated(this, progress);
		}
	}

	/** The listener of progress updates (null for none); notifyNow tells it the current progress at once. */
	public void setProgressListener(ProgressListener listener, boolean notifyNow)
	{
		this.progressListener = listener;
		if (listener != null && notifyNow)
		{
			listener.onProgressUpdated(this, progress);
		}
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
