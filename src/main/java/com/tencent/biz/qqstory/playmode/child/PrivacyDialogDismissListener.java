package com.tencent.biz.qqstory.playmode.child;

import android.content.DialogInterface;

/** The watchers dialog is gone: the play mode forgets it and the video plays on. */
public class PrivacyDialogDismissListener implements DialogInterface.OnDismissListener {
	private final HasDialogPlayModeBase playMode;

	public PrivacyDialogDismissListener(HasDialogPlayModeBase playMode) {
		this.playMode = playMode;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (playMode.privacyListDialog == dialog)
			playMode.privacyListDialog = null;
		playMode.setPlayState(0);
	}
}
