package com.tencent.biz.qqstory.playmode.child;

import android.content.DialogInterface;

/** The detail dialog is gone: the play mode forgets it and the video plays on. */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final HasDialogPlayModeBase playMode;

	public DialogDismissListener(HasDialogPlayModeBase playMode) {
		this.playMode = playMode;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (playMode.storyDialog == dialog)
			playMode.storyDialog = null;
		playMode.setPlayState(0);
	}
}
