package com.tencent.mobileqq.shortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The recording's progress: a bar filled to the time recorded, with a mark at the shortest video. */
public class TCProgressBar extends View {
	/** The shortest video, in ms; marked on the bar. */
	public int minMark;
	private int max = 1;
	private int maxDuration = 1;
	private int progress;
	private final Paint paint = new Paint();

	public TCProgressBar(Context context) {
		super(context);
	}

	public TCProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** max: the bar's scale; maxDuration: the ms that fill it. */
	public void setMax(int max, int maxDuration) {
		this.max = max;
		this.maxDuration = maxDuration;
	}

	/** Fills the bar to durationMs. */
	public void setProgressTime(int durationMs) {
		progress = (int) ((long) Math.min(durationMs, maxDuration) * max / maxDuration);
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void resetProgress() {
		progress = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		paint.setColor(Color.rgb(18, 183, 245));
		canvas.drawRect(0, 0, (float) w * progress / max, h, paint);
		paint.setColor(Color.WHITE);
		float mark = (float) w * minMark / maxDuration;
		canvas.drawRect(mark, 0, mark + 2, h, paint);
	}
}
