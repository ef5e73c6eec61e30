package com.tencent.qqreadinjoy.common;

import android.os.HandlerThread;

/** The thread on which the read-in-joy plug-in runs its sign-in (single sign-on) work. */
public class ReadInJoySSOHandlerThread extends HandlerThread {
	public ReadInJoySSOHandlerThread(String name) {
		super(name);
	}
}
