package com.tencent.av.activity;

import com.tencent.av.remote.IMessageCallback$Stub;
import com.tencent.av.remote.RecvMsg;

/** The chat-message service's callback: a message from the peer is shown on the UI thread. */
public class MessageCallback extends IMessageCallback$Stub {
	final VideoChatActivity activity;

	public MessageCallback(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecvMsg(final RecvMsg msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				VideoChatActivity.access$2100(activity, msg);
			}
		});
	}
}
