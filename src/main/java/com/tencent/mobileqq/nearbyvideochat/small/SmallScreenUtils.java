package com.tencent.mobileqq.nearbyvideochat.small;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.mobileqq.nearbyvideochat.R;

import java.util.List;

/** Helpers of the small window. */
public class SmallScreenUtils {
	/** Whether a process of this app is in the foreground. */
	public static boolean isAppForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && p.processName.startsWith(context.getPackageName()))
				return true;
		}
		return false;
	}

	/** The animation that closes the call screen: 0 none, else the shrinking one. */
	public static int getExitAnim(int exitAnimType) {
		return exitAnimType == 0 ? 0 : R.anim.qav_gaudio_finish_anim;
	}
}
