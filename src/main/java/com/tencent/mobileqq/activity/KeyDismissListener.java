package com.tencent.mobileqq.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the video request dialog closes it and its screen, as Back on the screen does. */
public class KeyDismissListener implements DialogInterface.OnKeyListener {
	final VideoRequestNotifyActivity activity;

	public KeyDismissListener(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		activity.onBackEvent();
		return true;
	}
}
