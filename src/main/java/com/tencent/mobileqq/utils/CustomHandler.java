package com.tencent.mobileqq.utils;

import android.os.Handler;
import android.os.Looper;

/** A handler on the given looper whose messages go to the given callback. */
public class CustomHandler extends Handler
{
	public CustomHandler(Looper looper, Handler.Callback callback)
	{
		super(looper, callback);
	}
}
