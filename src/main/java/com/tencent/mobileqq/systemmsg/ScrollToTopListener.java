package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.widget.SlideDetectListView;

/** SystemMsgActivityNew: the list scrolled back to its top shows the newest messages again. */
public class ScrollToTopListener implements SlideDetectListView.OnScrollToTopListener
{
	final SystemMsgActivityNew activity;

	public ScrollToTopListener(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollToTop()
	{
		this.activity.handler.sendEmptyMessage(SystemMsgActivityNew.MSG_REFRESH);
	}
}
