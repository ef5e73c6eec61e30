package com.tencent.av.activity;

import android.os.Handler;
import android.os.Message;

/** The in-call screen's handler: 0 shows the connecting state, 1 the connected one. */
public class UiHandler extends Handler {
	final VideoChattingUI ui;

	public UiHandler(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			ui.showConnectingUI();
		else if (msg.what == 1)
			ui.onCallConnected();
	}
}
