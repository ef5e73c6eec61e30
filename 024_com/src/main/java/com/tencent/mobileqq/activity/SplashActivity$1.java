/*
 * Idle-time handler that SplashActivity.onResume queues when the inject result code is 2. Once the
 * main thread's queue is idle it retries injecting the extra libraries. If the retry returns code
 * 1, it uploads a pipe-separated report of device fields and the error info, then shows
 * join_discussion_layout. Otherwise it sets the inject code to 0, initialises the process and
 * runtime, and restarts SplashActivity so that its normal path runs.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Build;
import android.os.MessageQueue;
import android.telephony.TelephonyManager;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.InjectUtils;
import com.tencent.mobileqq.app.SystemClassLoaderInjector$InjectResult;

class SplashActivity$1 implements MessageQueue.IdleHandler {
	final com.tencent.mobileqq.activity.SplashActivity activity;

	public boolean queueIdle() {
		// The code is checked again when the handler runs, so a handler that fires after the code
		// has left 2 does nothing.
		if (BaseApplicationImpl.getInjectResult().resultCode == 2) {
			SystemClassLoaderInjector$InjectResult result = InjectUtils.injectExtraLibs(activity.getApplication(), activity.getPackageName(), false);
			if (result.resultCode == 1) {
				byte[] key = "UPLOAD_KEY_PLACEHOLDER".getBytes();
				// Report format is device, manufacturer, model, SDK level, device id and error
				// info, each followed by a pipe.
				StringBuilder paratmers = new StringBuilder();
				paratmers.append(Build.DEVICE).append("|");
				paratmers.append(Build.MANUFACTURER).append("|");
				paratmers.append(Build.MODEL).append("|");
				paratmers.append(Build.VERSION.SDK_INT).append("|");
				TelephonyManager tm = (TelephonyManager) activity.getSystemService("phone");
				// Without a telephony service the device id field is left out, so the report has
				// one field fewer.
				if (tm != null) {
					paratmers.append(tm.getDeviceId()).append("|");
				}
				paratmers.append(result.errorInfo).append("|");
				InjectUtils.uploadInjectFailure("http://bugtrace.example/upload/1/0", paratmers.toString(), key);
				activity.setContentView(R.layout.join_discussion_layout);
			} else {
				// Set to 0 before the restart so that SplashActivity's onNewIntent, onResume and
				// onDestroy take their core paths.
				BaseApplicationImpl.getInjectResult().resultCode = 0;
				BaseApplicationImpl application = BaseApplicationImpl.getApplication();
				String currentProcName = application.getProcessName();
				String mainProcName = application.getPackageName();
				application.initProcess(currentProcName, mainProcName);
				// The default loading and failed drawables are set only in the main process, where
				// the process name equals the package name.
				if (currentProcName.equals(mainProcName)) {
					BaseApplicationImpl.sDefaultLoadingDrawable = activity.getResources().getDrawable(R.drawable.default_loading);
					BaseApplicationImpl.sDefaultFailedDrawable = activity.getResources().getDrawable(R.drawable.default_failed);
				}
				application.initRuntime();
				application.startProcess(currentProcName, mainProcName);
				// 重新进入SpashScreen流程
				Intent intent = new Intent(activity, com.tencent.mobileqq.activity.SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| 67108864);
				activity.startActivity(intent);
			}
		}
		// Returning false removes the handler after one run, so each queued instance retries only
		// once.
		return false;
	}

	SplashActivity$1(com.tencent.mobileqq.activity.SplashActivity activity) {
		this.activity = activity;
	}
}
