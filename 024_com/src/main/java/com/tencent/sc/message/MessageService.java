package com.tencent.sc.message;

import android.os.Handler;

import com.tencent.qphone.base.util.BaseActionListener;

/**
 * The qcenter service's message part: the listener and handler that message replies go to, and
 * the per-account sync state (dataCache). The service clears them when it ends.
 */
public class MessageService {
	public BaseActionListener listener;
	public Handler handler;
	public MessageCache dataCache = new MessageCache(this);
}
