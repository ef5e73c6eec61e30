package com.tencent.biz.qqstory.playmode.child;

import android.content.DialogInterface;

import com.tencent.biz.qqstory.network.handler.DeleteStoryVideoHandler;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * The two buttons of "delete this story?": delete asks the story service to delete vid (the
 * answer comes as a DeleteStoryVideoEvent, and the page shows it loads until then); cancel plays
 * the video again.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final MyStoryListPlayMode mode;
	private final String vid;

	public DeleteConfirmListener(MyStoryListPlayMode mode, String vid) {
		this.mode = mode;
		this.vid = vid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == QQCustomDialog.WHICH_POSITIVE)
			new DeleteStoryVideoHandler().requestDelete(vid);
		mode.setPlayState(0);
	}
}
