/*
 * Bound Android service that runs restore composers on a WaitingRestoreQueue and passes their
 * progress on. The queue is created with an empty listener in onCreate and shut down in onDestroy;
 * the binder fills it and calls startQueue. As each composer starts or ends, it calls back through
 * ProgressReporter. The service then posts a result or status task to its handler and, once
 * BussinessEngine is initialized, records the module's outcome in SwitchPhoneTable.
 */
package com.tencent.huanji.datatransfer;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.db.table.SwitchPhoneTable;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.WaitingRestoreQueue;
import com.tencent.huanji.switchphone.WaitingRestoreQueue$EmptyListener;
import com.tencent.huanji.utils.MyLogger;

import java.lang.ref.WeakReference;

import unnamed.RestoreQueueListener;
import unnamed.RestoreResultTask;
import unnamed.RestoreStatusTask;

public class RestoreService extends Service implements ProgressReporter {
	/**
	 * Written by the binder's setStatusListener; holds the listener weakly.
	 */
	WeakReference statusListener;
	/**
	 * Created with no looper argument, so it binds to the thread that builds the service and
	 * posted tasks run there, not on the queue thread.
	 */
	private Handler handler = new Handler();
	private RestoreService$RestoreBinder binder = new RestoreService$RestoreBinder(this);
	WaitingRestoreQueue restoreQueue;
	private int status;
	private volatile boolean running;
	private String filePath = "";
	private WaitingRestoreQueue$EmptyListener emptyListener = new RestoreQueueListener(this);

	/**
	 * Static accessors let helper classes reach the service's private handler, listener and
	 * running flag.
	 */
	public static Handler getHandler(RestoreService service) {
		return service.handler;
	}

	public static WeakReference getStatusListener(RestoreService service) {
		return service.statusListener;
	}

	/**
	 * Writes the volatile flag and returns the same value it was given.
	 */
	public static boolean setRunning(RestoreService service, boolean running) {
		service.running = running;
		return running;
	}

	@Override
	public IBinder onBind(Intent intent) {
		MyLogger.info("DataTransfer/RestoreService", "onbind");
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		super.onUnbind(intent);
		MyLogger.info("DataTransfer/RestoreService", "onUnbind");
		// Returning true makes Android call onRebind when clients bind again.
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setStatus(0);
		restoreQueue = new WaitingRestoreQueue();
		restoreQueue.setEmptyListener(emptyListener);
		MyLogger.info("DataTransfer/RestoreService", "onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			super.onStartCommand(intent, flags, startId);
		}
		MyLogger.info("DataTransfer/RestoreService", "onStartCommand");
		// With START_NOT_STICKY, the system does not recreate the service for this start if the
		// process is killed.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onCreate always creates restoreQueue, so it is set by the time this runs.
		restoreQueue.shutdown();
		MyLogger.info("DataTransfer/RestoreService", "onDestroy");
	}

	public void setStatus(int status) {
		synchronized (this) {
			this.status = status;
		}
	}

	public void updateSwitchStatus(int type, int status) {
		new SwitchPhoneTable().updateResult(type, status);
	}

	public void startQueue() {
		// The isAlive check skips a queue that is already running; any error thrown by start is
		// printed and swallowed, so the binder call does not fail.
		if (this.restoreQueue != null && !this.restoreQueue.isAlive()) {
			try {
				this.restoreQueue.start();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onComposeProgress(Composer composer, boolean result) {
	}

	@Override
	public void onComposeStart(Composer composer) {
		// The UI task is only posted; the table write below runs on the composer's calling thread.
		handler.post(new RestoreResultTask(this, composer));
		if (BussinessEngine.initialized) {
			int restoreType = composer.getModuleType2();
			updateSwitchStatus(restoreType, 1);
		}
	}

	@Override
	public void onComposeEnd(Composer composer, boolean result) {
		handler.post(new RestoreStatusTask(this, composer, result));
		if (BussinessEngine.initialized) {
			int restoreType = composer.getModuleType2();
			// The table gets 1 when a module starts, then 2 when it ends with at least one
			// composed entry, otherwise 3.
			int val = result ? 2 : 3;
			updateSwitchStatus(restoreType, val);
		}
	}
}
