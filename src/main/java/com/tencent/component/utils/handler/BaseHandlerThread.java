package com.tencent.component.utils.handler;

import android.os.HandlerThread;

/** The component library's handler thread: a named thread with a looper, run at the given priority. */
public class BaseHandlerThread extends HandlerThread {
	public BaseHandlerThread(String name, int priority) {
		super(name, priority);
	}
}
