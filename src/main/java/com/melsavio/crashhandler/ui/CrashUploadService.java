package com.melsavio.crashhandler.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.melsavio.crashhandler.upload.CrashReportServer;
import com.melsavio.utils.file.LogFileHelper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the crash logs that the crash screens hand it ("extra_crash_log_file_path"), one at a
 * time on its own thread; a log the server took is deleted. It stays while a crash screen is open
 * or an upload runs, and stops once stopIfIdle finds neither.
 */
public class CrashUploadService extends Service {

	private static CrashUploadService running;
	private final ExecutorService uploader = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int pendingUploads;

	/** Called on the main thread when a crash screen goes away. */
	public static void stopIfIdle() {
		CrashUploadService service = running;
		if (service != null && service.pendingUploads == 0
				&& CrashDetectedActivity.instanceCount <= 0 && CrashDetailActivity.instanceCount <= 0) {
			service.stopSelf();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String path = intent == null ? null : intent.getStringExtra("extra_crash_log_file_path");
		if (TextUtils.isEmpty(path)) {
			stopIfIdle();
			return START_NOT_STICKY;
		}
		pendingUploads++;
		uploader.execute(new Runnable() {
			public void run() {
				if (CrashReportServer.upload(new File(path))) {
					LogFileHelper.deleteFile(path);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						pendingUploads--;
						stopIfIdle();
					}
				});
			}
		});
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		running = null;
		uploader.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
