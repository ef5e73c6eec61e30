package com.tencent.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import mqq.os.MqqHandler;

/**
 * A Handler that passes messages to a Handler.Callback it holds only weakly, so a pending message
 * doesn't keep an activity alive; once the callback is collected, messages are dropped.
 */
public class WeakReferenceHandler extends MqqHandler
{
	private final WeakReference<Handler.Callback> callbackRef;

	public WeakReferenceHandler(Handler.Callback callback)
	{
		this.callbackRef = new WeakReference<Handler.Callback>(callback);
	}

	public WeakReferenceHandler(Looper looper, Handler.Callback callback)
	{
		super(looper);
		this.callbackRef = new WeakReference<Handler.Callback>(callback);
	}

	@Override
	public void handleMessage(Message msg)
	{
		Handler.Callback callback = callbackRef.get();
		if (callback != null) {
			callback.handleMessage(msg);
		}
	}
}
