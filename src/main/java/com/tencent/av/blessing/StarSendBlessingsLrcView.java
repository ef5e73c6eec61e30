package com.tencent.av.blessing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The blessing screen's lyrics: the line sung at the video's time in the big size, the next one
 * below it in the small size. Lines follow the time given to seekTo until the view is stopped.
 */
public class StarSendBlessingsLrcView extends View {
	private final List<StarSendBlessingsLrcItem> rows = new ArrayList<StarSendBlessingsLrcItem>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int bigSize = 40;
	private int smallSize = 28;
	/** The end of the last line (ms): its start plus the duration given with the rows. */
	private int endTime;
	private int current = -1;
	private boolean stopped;

	public StarSendBlessingsLrcView(Context context) {
		super(context);
	}

	public StarSendBlessingsLrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBigSize(int px) {
		bigSize = px;
	}

	public void setSmallSize(int px) {
		smallSize = px;
	}

	/** The lines in time order; the last one lasts lastDuration ms. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setLrcRows(List lrcRows, int lastDuration) {
		rows.clear();
		rows.addAll(lrcRows);
		Collections.sort(rows);
		endTime = rows.isEmpty() ? 0 : rows.get(rows.size() - 1).getTime() + lastDuration;
		current = -1;
		stopped = false;
		invalidate();
	}

	/** The height that shows both lines. */
	public int getLrcHeight() {
		return (bigSize + smallSize) * 3 / 2;
	}

	/** Shows the line sung at this time (ms) of the video; none before the first or after the end. */
	public void seekTo(int time) {
		if (stopped)
			return;
		int line = -1;
		if (time < endTime)
			for (int i = 0; i < rows.size() && rows.get(i).getTime() <= time; i++)
				line = i;
		if (line != current) {
			current = line;
			invalidate();
		}
	}

	public void stop() {
		stopped = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextAlign(Paint.Align.CENTER);
		float x = getWidth() / 2f;
		if (current >= 0) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(bigSize);
			canvas.drawText(rows.get(current).getText(), x, bigSize, paint);
		}
		if (current + 1 < rows.size()) {
			paint.setColor(Color.LTGRAY);
			paint.setTextSize(smallSize);
			canvas.drawText(rows.get(current + 1).getText(), x, bigSize * 3 / 2 + smallSize, paint);
		}
	}
}
