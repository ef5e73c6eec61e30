package com.tencent.mobileqq.fpsreport;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;

/**
 * The swipe-to-delete list (SlideDetectListView) with the frame-rate measuring of FPSXListView:
 * the frames drawn during a scroll are counted, and when the scroll has gone quiet (or after a
 * second of scrolling) the rate is logged under the list's activity tag. Nothing is measured until
 * setActTAG names the tag.
 */
public class FPSSlideDetectListView extends SlideDetectListView
{
	private static final String TAG = "FPSSlideDetectListView";
	/** A scroll with no movement for this long counts as ended. */
	private static final long QUIET_MS = 200L;
	private static final long WINDOW_MS = 1000L;

	private String actTag;
	private long windowStart = -1L;
	private long lastScrollTime;
	private int frameCount;
	/** Whether the search view has been added to the list; the owner clears it on logout. */
	private boolean searchViewAdded;

	public FPSSlideDetectListView(Context context)
	{
		super(context);
	}

	public FPSSlideDetectListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FPSSlideDetectListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setActTAG(String tag)
	{
		this.actTag = tag;
	}

	public void setIsLoadSearchViewAdd(boolean added)
	{
		this.searchViewAdded = added;
	}

	/** Closes the row whose delete area is open, if any. */
	public void hideSlideMenu()
	{
		resetSlideState();
	}

	/** The last scroll state seen (0 when idle). */
	public int getScrollState()
	{
		return scrollState;
	}

	/** The child index of the first shown row that is not a header view. */
	public int getFirstContentIndex()
	{
		return Math.max(0, getHeaderViewsCount() - getFirstVisiblePosition());
	}

	/** Drops a running pull-to-refresh: the header springs back out of sight. */
	public void cancelRefresh()
	{
		springBackTo(0);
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
		if (duration > 0 && frameCount > 0 && QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, actTag + " fps " + (frameCount * 1000f / duration) + " (" + frameCount + " frames in " + duration + " ms)");
		}
		windowStart = -1L;
		frameCount = 0;
	}
}
