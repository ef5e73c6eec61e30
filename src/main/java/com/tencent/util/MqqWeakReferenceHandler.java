package com.tencent.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import mqq.os.MqqHandler;

/** Like WeakReferenceHandler: messages go to a weakly held Handler.Callback and are dropped once it is gone. */
public class MqqWeakReferenceHandler extends MqqHandler
{
	private final WeakReference<Handler.Callback> callbackRef;

	public MqqWeakReferenceHandler(Handler.Callback callback)
	{
		this.callbackRef = new WeakReference<Handler.Callback>(callback);
	}

	public MqqWeakReferenceHandler(Looper looper, Handler.Callback callback)
	{
		super(looper);
		this.callbackRef = new WeakReference<Handler.Callback>(callback);
	}

	/**
	 * The flag comes from callers (QQSportRedPacketActivity, CommonUsedSystemEmojiHelper, both pass
	 * true); no file says what it changes, so delivery is the same as without it.
	 */
	public MqqWeakReferenceHandler(Looper looper, Handler.Callback callback, boolean flag)
	{
		this(looper, callback);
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
