package com.tencent.component.utils.handler;

import android.os.Handler;
import android.os.Looper;

/** The component library's handler: on the calling thread's looper, or on the one it is given. */
public class BaseHandler extends Handler {
	public BaseHandler() {
		super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	}

	public BaseHandler(Looper looper) {
		super(looper);
	}
}
