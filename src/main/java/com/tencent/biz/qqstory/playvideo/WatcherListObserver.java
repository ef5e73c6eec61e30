package com.tencent.biz.qqstory.playvideo;

import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.mobileqq.widget.QQToast;

/** The answer to the watchers dialog's privacy request: a toast, and the dialog closes once it is set. */
public class WatcherListObserver extends QQStoryObserver {
	private final StoryPlayVideoPrivacyListDialog dialog;

	public WatcherListObserver(StoryPlayVideoPrivacyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onVideoPrivacy(boolean isSuccess, String vid) {
		if (!dialog.videoId.equals(vid))
			return;
		if (isSuccess) {
			QQToast.makeText(dialog.context, 2, "\u8bbe\u7f6e\u6210\u529f", 0).show();
			dialog.dismiss();
		} else {
			QQToast.makeText(dialog.context, 1, "\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
		}
	}
}
