package com.cyrevel.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The signature history's scroll timer: message 1, sent a second after the list's last slide
 * closed (scheduleRefresh), lets gestures through again and redraws the rows.
 */
class ScrollHandler extends Handler {
	private final CyreVelStatusHistoryActivity activity;

	ScrollHandler(CyreVelStatusHistoryActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.activity.blockTouch = false;
			CyreVelStatusHistoryActivity.getAdapter(this.activity).notifyDataSetChanged();
		}
	}
}
