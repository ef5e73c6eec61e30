package com.tencent.mobileqq.adapter;

import android.content.DialogInterface;

/** The "cancel" button of SecMsgChatAdapter's delete dialog: the message stays. */
public class SecMsgDeleteCancelListener implements DialogInterface.OnClickListener {
	final SecMsgChatAdapter adapter;

	public SecMsgDeleteCancelListener(SecMsgChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
