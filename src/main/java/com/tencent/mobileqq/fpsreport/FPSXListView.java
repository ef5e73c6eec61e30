package com.tencent.mobileqq.fpsreport;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

/**
 * An XListView that measures its frame rate while it scrolls: the frames drawn during a scroll are
 * counted, and when the scroll has gone quiet (or after a second of scrolling) the rate is logged
 * under the list's activity tag. Nothing is measured until setActTAG names the tag.
 */
public class FPSXListView extends XListView
{
	private static final String TAG = "FPSXListView";
	/** A scroll with no movement for this long counts as ended. */
	private static final long QUIET_MS = 200L;
	private static final long WINDOW_MS = 1000L;

	private String actTag;
	private long windowStart = -1L;
	private long lastScrollTime;
	private int frameCount;
	/** The last rate measured, in frames per second (0 before any). */
	private float lastFps;

	public FPSXListView(Context context)
	{
		super(context);
	}

	public FPSXListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FPSXListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setActTAG(String tag)
	{
		this.actTag = tag;
	}

	public String getActTAG()
	{
		return actTag;
	}

	public float getLastFps()
	{
		return lastFps;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (actTag == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (windowStart < 0) {
			windowStart = now;
			frameCount = 0;
		}
		lastScrollTime = now;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (windowStart < 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (now - lastScrollTime > QUIET_MS) {
			// The scroll ended before this frame; the window closes where the movement stopped.
			report(lastScrollTime - windowStart);
			return;
		}
		frameCount++;
		if (now - windowStart >= WINDOW_MS) {
			report(now - windowStart);
		}
	}

	private void report(long duration)
	{
		if (duration > 0 && frameCount > 0) {
			lastFps = frameCount * 1000f / duration;
			if (QLog.isColorLevel()) {
				QLog.d(TAG, QLog.CLR, actTag + " fps " + lastFps + " (" + frameCount + " frames in " + duration + " ms)");
			}
		}
		windowStart = -1L;
		frameCount = 0;
	}
}
