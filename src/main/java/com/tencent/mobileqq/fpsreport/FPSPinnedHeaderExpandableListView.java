package com.tencent.mobileqq.fpsreport;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.PinnedHeaderExpandableListView;

/**
 * A PinnedHeaderExpandableListView that measures its frame rate while it scrolls, as FPSXListView
 * does: the frames drawn during a scroll are counted, and when the scroll has gone quiet (or after
 * a second of scrolling) the rate is logged under the list's activity tag. Nothing is measured
 * until setActTAG names the tag. Its refresh header stands as a plain header (it is not pulled),
 * so ending a refresh puts a PullRefreshHeader back to its idle look.
 */
public class FPSPinnedHeaderExpandableListView extends PinnedHeaderExpandableListView
{
	private static final String TAG = "FPSPinnedHeaderExpandableListView";
	/** A scroll with no movement for this long counts as ended. */
	private static final long QUIET_MS = 200L;
	private static final long WINDOW_MS = 1000L;

	private String actTag;
	private long windowStart = -1L;
	private long lastScrollTime;
	private int frameCount;
	private View refreshHeader;

	public FPSPinnedHeaderExpandableListView(Context context)
	{
		super(context);
	}

	public FPSPinnedHeaderExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FPSPinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setActTAG(String tag)
	{
		this.actTag = tag;
	}

	@Override
	public void setOverScrollHeader(View header)
	{
		super.setOverScrollHeader(header);
		this.refreshHeader = header;
	}

	/** Ends a refresh: the header shows its idle look again. */
	public void finishRefresh()
	{
		if (refreshHeader instanceof PullRefreshHeader)
			((PullRefreshHeader) refreshHeader).resetToIdle(0L);
	}

	public void springBackOverScrollHeader(int delay)
	{
		postDelayed(new Runnable() {
			@Override
			public void run()
			{
				finishRefresh();
			}
		}, delay);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (actTag == null)
			return;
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
		if (windowStart < 0)
			return;
		long now = SystemClock.uptimeMillis();
		if (now - lastScrollTime > QUIET_MS) {
			report(lastScrollTime - windowStart);
			return;
		}
		frameCount++;
		if (now - windowStart >= WINDOW_MS)
			report(now - windowStart);
	}

	private void report(long duration)
	{
		if (duration > 0 && frameCount > 0 && QLog.isColorLevel())
			QLog.d(TAG, QLog.CLR, actTag + " fps " + (frameCount * 1000f / duration) + " (" + frameCount + " frames in " + duration + " ms)");
		windowStart = -1L;
		frameCount = 0;
	}
}
