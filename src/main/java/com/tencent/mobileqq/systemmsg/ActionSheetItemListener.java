package com.tencent.mobileqq.systemmsg;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.widget.ActionSheet;

/** SystemMsgActivityNew's action sheet: its one button clears the system messages. */
public class ActionSheetItemListener implements ActionSheet.OnButtonClickListener
{
	final SystemMsgActivityNew activity;
	final ActionSheet sheet;

	public ActionSheetItemListener(SystemMsgActivityNew activity, ActionSheet sheet)
	{
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View clickedView, int which)
	{
		if (which == 0) {
			this.activity.app.clearSystemMsgDb();
			this.activity.handler.sendEmptyMessage(SystemMsgActivityNew.MSG_REFRESH);
		}
		this.sheet.dismiss();
	}
}
