package com.tencent.mobileqq.adapter;

import android.content.DialogInterface;
import android.view.View;

/**
 * The "delete" button of the dialog that SecMsgChatAdapter shows for a message that failed to send:
 * the message (the tag of the tapped row's holder) leaves the list.
 */
public class SecMsgDeleteConfirmListener implements DialogInterface.OnClickListener {
	final SecMsgChatAdapter adapter;
	final View view;

	public SecMsgDeleteConfirmListener(SecMsgChatAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		View row = (View) view.getParent();
		while (row != null && !(row.getTag() instanceof SecMsgChatAdapter$ViewHolder)) {
			row = row.getParent() instanceof View ? (View) row.getParent() : null;
		}
		if (row != null) {
			adapter.removeMessage(((SecMsgChatAdapter$ViewHolder) row.getTag()).msg);
		}
		dialog.dismiss();
	}
}
