package com.tencent.qzav.channel;

/**
 * Stand-in for the live-video AV SDK's (qzav) app channel: the hook through which the SDK sends its
 * signalling requests over the app's own network. The SDK engine is not rebuilt; the app's subclass
 * (WNSChannel) does the sending.
 */
public abstract class AVAppChannel {

	/** Answer to one request sent over the channel. */
	public interface CsCmdCallback {
		void onSuccess(byte[] data);

		void onError(int code, String msg);
	}

	public abstract long getTinyId();

	public abstract boolean requestAppCmd(byte[] reqData, int roomId, CsCmdCallback callback);

	public abstract boolean requestInfoCmd(byte[] reqData, CsCmdCallback callback);

	public abstract boolean requestReportCmd(int type, byte[] reqData, CsCmdCallback callback);

	public abstract boolean requestCmd(String cmd, byte[] reqData, CsCmdCallback callback);
}
