package com.tencent.biz.qqstory.playmode.child;

import android.view.View;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playvideo.viewpager.StoryPlayVideoDialog;

/** Opens the detail dialog of the video shown on its comment tab, ready for typing a comment. */
public class PlayModeCommentListener implements View.OnClickListener {
	private final HasDialogPlayModeBase playMode;

	public PlayModeCommentListener(HasDialogPlayModeBase playMode) {
		this.playMode = playMode;
	}

	@Override
	public void onClick(View v) {
		if (playMode.currentIndex >= playMode.pagerAdapter.items.size())
			return;
		StoryVideoItem item = (StoryVideoItem) playMode.pagerAdapter.items.get(playMode.currentIndex);
		playMode.showDialogWithFlag(new StoryPlayVideoDialog(playMode.player.activity, playMode, item), true);
	}
}
