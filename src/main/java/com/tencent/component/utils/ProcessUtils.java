package com.tencent.component.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Which process of the app this is. */
public final class ProcessUtils {
	private ProcessUtils() {
	}

	/** The name of this process, or null when the system does not list it. */
	public static String myProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
		if (processes != null) {
			int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * The main process is the one named after the package. Without a context, or when the system
	 * does not list this process, it counts as the main one.
	 */
	public static boolean isMainProcess(Context context) {
		if (context == null) {
			return true;
		}
		String name = myProcessName(context);
		return name == null || name.equals(context.getPackageName());
	}
}
