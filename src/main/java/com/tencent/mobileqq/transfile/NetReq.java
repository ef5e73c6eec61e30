package com.tencent.mobileqq.transfile;

import java.io.OutputStream;

/**
 * A request to an INetEngine. The answer goes to the listener, which callers set under one of
 * the names callback, listener or mCallback; getListener() gives the one set.
 */
public class NetReq {
	public static final int TYPE_HTTP = 0;

	public int type = TYPE_HTTP;
	public INetEngine.INetEngineListener callback;
	public INetEngine.INetEngineListener listener;
	public INetEngine.INetEngineListener mCallback;
	/** Where the body is written when it is not saved to a file. */
	public OutputStream outputStream;
	/** Bytes already received, for resuming: the transfer starts at this offset. */
	public long range;
	public NetResp response;
	public int priority;
	public int mPriority;
	public int retryCount;
	private Object userData;

	public INetEngine.INetEngineListener getListener() {
		if (callback != null) {
			return callback;
		}
		return listener != null ? listener : mCallback;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
