package com.tencent.mobileqq.wlx.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

/** The plug-in's handlers: the main thread's, and one worker thread per name. */
public class HandlerUtil {
	private static final HashMap<String, Handler> sThreadHandlers = new HashMap<String, Handler>();

	public static Handler getMainHandler() {
		return new Handler(Looper.getMainLooper());
	}

	/** Where request results are handed to their listeners: the main thread, as they show them. */
	public static Handler getDefaultHandler() {
		return getMainHandler();
	}

	/** The handler of the worker thread of this name, started on first ask. */
	public static Handler getHandler(String name) {
		synchronized (sThreadHandlers) {
			Handler handler = sThreadHandlers.get(name);
			if (handler == null) {
				HandlerThread thread = new HandlerThread(name);
				thread.start();
				handler = new Handler(thread.getLooper());
				sThreadHandlers.put(name, handler);
			}
			return handler;
		}
	}
}
