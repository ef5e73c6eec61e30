package com.tencent.biz.qqstory.playvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The watchers dialog's UI work: message 1 shows its title and hint for the video's visibility
 * (banType), message 4 shows the watchers loaded so far and their count.
 */
public class DialogHandler extends Handler {
	private final StoryPlayVideoPrivacyListDialog dialog;

	public DialogHandler(StoryPlayVideoPrivacyListDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.listView == null)
			return;
		if (msg.what == 1) {
			dialog.titleView.setText("\u8c01\u770b\u8fc7");
			dialog.hintView.setText(dialog.banType == 1 ? "\u8be5\u89c6\u9891\u4ec5\u81ea\u5df1\u53ef\u89c1" : "\u8be5\u89c6\u9891\u90e8\u5206\u597d\u53cb\u53ef\u89c1");
		} else if (msg.what == 4) {
			int count = dialog.watcherList == null ? 0 : dialog.watcherList.size();
			if (dialog.watcherList != null)
				dialog.adapter.setItems(dialog.watcherList);
			dialog.countView.setText(count + "\u4eba\u770b\u8fc7");
			dialog.emptyView.setVisibility(count == 0 ? 0 : 8);
			dialog.listView.setVisibility(count == 0 ? 8 : 0);
		}
	}
}
