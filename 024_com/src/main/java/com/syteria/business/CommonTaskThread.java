package com.syteria.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Holds one background HandlerThread for the whole process, used to post, delay and remove
 * Runnables. The thread object is built when the class loads but is started only on the first
 * looper request. The Handler is created on the first post or remove call. Every static method
 * synchronizes on the class, so the thread is started once and the handler is built once, even
 * with concurrent callers.
 */
public class CommonTaskThread extends HandlerThread {

	private static CommonTaskThread thread = new CommonTaskThread("CommonTaskThread");
	private static boolean started;


	private static Handler handler;
	
	private CommonTaskThread(String name) {
		super(name);
	}

	public synchronized static Looper getCommonTaskLooper() {
		if (!started) {
			thread.start();
			started = true;
		}
		// HandlerThread.getLooper waits until the thread has prepared its looper, so the handler
		// never gets null just after start.
		return thread.getLooper();
	}
	
	public synchronized static void post(Runnable r) {
		if (handler == null) {
			handler = new Handler(getCommonTaskLooper());
		}
		
		handler.post(r);
	}
	
	public synchronized static void removeTask(Runnable r) {
		if (handler == null) {
			handler = new Handler(getCommonTaskLooper());
		}
		
		handler.removeCallbacks(r);
	}
	
	public synchronized static void postDelayed (Runnable r, long delayMillis) {
		if (handler == null) {
			handler = new Handler(getCommonTaskLooper());
		}
		
		handler.postDelayed(r, delayMillis);
	}

}
