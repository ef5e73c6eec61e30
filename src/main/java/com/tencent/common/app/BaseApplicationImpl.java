package com.tencent.common.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

import com.tencent.mobileqq.app.InjectUtils;
import com.tencent.mobileqq.app.SystemClassLoaderInjector$InjectResult;

/**
 * The app's Application: injects the extra libraries, then sets up the process and its runtime.
 */
public class BaseApplicationImpl extends Application {
	public static BaseApplicationImpl sApplication;
	public static boolean sActivityOnCreated = false;
	public static long sLaunchTime;
	public static Drawable sDefaultLoadingDrawable;
	public static Drawable sDefaultFailedDrawable;
	public static String processName;
	/** 0 for the main process, 1 for any other. */
	public static int processType;
	private static SystemClassLoaderInjector$InjectResult sInjectResult = new SystemClassLoaderInjector$InjectResult();

	public static SystemClassLoaderInjector$InjectResult getInjectResult() {
		return sInjectResult;
	}

	public static BaseApplicationImpl getApplication() {
		return sApplication;
	}

	public static Context getContext() {
		return sApplication;
	}

	/** The name of this process, as the activity manager tells it; the package name otherwise. */
	public static String getProcessName() {
		if (processName == null && sApplication != null) {
			ActivityManager am = (ActivityManager) sApplication.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null && am.getRunningAppProcesses() != null) {
				for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
					if (info.pid == Process.myPid()) {
						processName = info.processName;
					}
				}
			}
			if (processName == null) {
				processName = sApplication.getPackageName();
			}
		}
		return processName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
		sLaunchTime = System.currentTimeMillis();
		sInjectResult = InjectUtils.injectExtraLibs(this, getPackageName(), true);
		if (sInjectResult.resultCode == 0) {
			String currentProcName = getProcessName();
			String mainProcName = getPackageName();
			initProcess(currentProcName, mainProcName);
			initRuntime();
			startProcess(currentProcName, mainProcName);
		}
	}

	public void initProcess(String currentProcName, String mainProcName) {
		processName = currentProcName;
		processType = currentProcName.equals(mainProcName) ? 0 : 1;
	}

	public void initRuntime() {
	}

	public void startProcess(String currentProcName, String mainProcName) {
	}
}
