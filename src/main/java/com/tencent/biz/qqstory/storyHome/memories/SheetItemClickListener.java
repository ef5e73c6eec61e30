package com.tencent.biz.qqstory.storyHome.memories;

import android.view.View;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.widget.ActionSheet;

/**
 * The memories sheet's rows, in the order showActionSheet adds them. Own memories: the message
 * list, then the story settings. A VIP's: follow or stop following. Anyone else's: which of
 * their stories to see.
 */
public class SheetItemClickListener implements ActionSheet.OnButtonClickListener {
	final QQStoryMemoriesActivity activity;
	final ActionSheet sheet;
	final boolean isSelfMemory;

	public SheetItemClickListener(QQStoryMemoriesActivity activity, ActionSheet sheet, boolean isSelfMemory) {
		this.activity = activity;
		this.sheet = sheet;
		this.isSelfMemory = isSelfMemory;
	}

	@Override
	public void OnClick(View clickedView, int which) {
		if (isSelfMemory) {
			if (which == 0)
				QQStoryMemoriesActivity.callOpenMessageList(activity);
			else
				QQStoryMemoriesActivity.callOpenFriendSettings(activity);
		} else if (QQStoryMemoriesActivity.getVipState(activity) == 1) {
			int follow = QQStoryMemoriesActivity.getSubscribeState(activity) == 1 ? 0 : 1;
			((QQStoryHandler) activity.app.getBusinessHandler(98)).requestFollow(1,
					QQStoryMemoriesActivity.getUnionId(activity), 0, follow);
		} else {
			QQStoryMemoriesActivity.callOpenShieldSettings(activity);
		}
		sheet.dismiss();
	}
}
