/*
 * A list that can be set to ignore every touch through a flag. It can also jump to position 1 and
 * post a follow-up task 40 ms later.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ListSmoothSelectionTask;
import unnamed.ListRefreshHandler;

public class PullRefreshListView extends ListView implements ContainerPullRefreshable, NoConfusion
{
	public Handler handler = new ListRefreshHandler(this);
	private boolean canScroll = true;

	public PullRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// When scrolling is off, the event is not passed on and false reports it as unhandled.
		return canScroll ? super.dispatchTouchEvent(event) : canScroll;
	}
	
	@Override
	public void setListViewCanScroll(boolean canScroll)
	{
		this.canScroll = canScroll;
	}
	
	/**
	 * Selects position 1 at once; the task posted on this list's own handler runs after 40 ms.
	 */
	public void setSmoothSelection(int requestType)
	{
		this.setSelection(1);
		handler.postDelayed(new ListSmoothSelectionTask(this), 40);
	}
	
}
