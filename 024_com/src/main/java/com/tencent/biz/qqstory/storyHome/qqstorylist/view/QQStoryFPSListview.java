/*
 * A list view that, once given a tag, reports scroll sessions to DropFrameMonitor. It starts a
 * monitor scene when the scroll state leaves 0 and stops it when the state returns to 0. It also
 * counts its onDraw calls.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.mfsdk.collector.DropFrameMonitor;
import com.tencent.widget.XListView;

public class QQStoryFPSListview extends XListView
{
	private String actTag;
	private StringBuffer reportBuffer = new StringBuffer();
	private long lastReportTime = -1;
	private int frameCount;
	
	public QQStoryFPSListview(Context context) {
		super(context);
	}

	public QQStoryFPSListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QQStoryFPSListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void reportScrollStateChange(int scrollState)
	{
		super.reportScrollStateChange(scrollState);
		// With no tag set, scrolling is not reported to the monitor.
		if (actTag != null) {
			// State 0 ends the scene; every other state starts it, so each change between non-zero
			// states starts it again.
			if (scrollState == 0) {
				DropFrameMonitor.getInstance().stopMonitorScene(actTag, false);
			} else {
				DropFrameMonitor.getInstance().startMonitorScene(actTag);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Incremented once per onDraw call.
		frameCount++;
	}
	
	public void setActTAG(String tag)
	{
		this.actTag = tag;
	}
}
