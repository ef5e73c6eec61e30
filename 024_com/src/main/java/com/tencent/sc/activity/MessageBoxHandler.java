package com.tencent.sc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The message box's handler (registered under its class): a changed QQ unread count (1236987225)
 * reloads the list's rows; MSG_REFRESH_LIST_REQ redraws the list, with the empty view shown when
 * it has no rows.
 */
class MessageBoxHandler extends Handler {
	private final MessageBoxActivity activity;

	MessageBoxHandler(MessageBoxActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.adapter == null || activity.adapter.getCursor() == null) {
			return;
		}
		switch (msg.what) {
		case 1236987225:
			activity.adapter.getCursor().requery();
			// fall through: redraw with the new rows
		case MessageBoxActivity.MSG_REFRESH_LIST_REQ:
			activity.adapter.notifyDataSetChanged();
			activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			break;
		default:
			break;
		}
	}
}
