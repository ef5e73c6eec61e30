package com.tencent.av.activity;

import android.content.DialogInterface;

/**
 * The exit button of VChatActivity's dialog: it does what Back does there, closing the screen and
 * ending the video call. (unnamed.DialogClickListener is another class, VideoChatActivity's.)
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
	final VChatActivity activity;

	public DialogClickListener(VChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.endCall();
	}
}
