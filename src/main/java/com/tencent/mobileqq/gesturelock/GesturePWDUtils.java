package com.tencent.mobileqq.gesturelock;

import java.lang.reflect.Method;
import java.util.List;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The gesture lock's saved settings, per account: whether it is on (state), when it locks (mode),
 * the pattern's hash; and, for the whole app, whether it is in the foreground and whether the lock
 * screen is showing. All are kept in one preferences file shared by the app's processes.
 */
public class GesturePWDUtils {
	public static final int GESTURE_STATE_UNSET = 0;
	public static final int GESTURE_STATE_CLOSED = 1;
	public static final int GESTURE_STATE_OPENED = 2;
	/** Locks when the app comes back from the background. */
	public static final int GESTURE_MODE_BACKGROUND = 20;
	/** Also locks when the screen goes off. */
	public static final int GESTURE_MODE_SCREEN_OFF = 21;

	private static final String PREFS = "gesture_pwd";
	private static final String KEY_STATE = "gesture_state_";
	private static final String KEY_MODE = "gesture_mode_";
	private static final String KEY_PWD = "gesture_pwd_";
	private static final String KEY_FOREGROUND = "app_foreground";
	private static final String KEY_LOCKING = "gesture_locking";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
	}

	public static int getGesturePWDState(Context context, String uin) {
		return prefs(context).getInt(KEY_STATE + uin, GESTURE_STATE_UNSET);
	}

	public static int getGesturePWDState(Context context, long uin) {
		return getGesturePWDState(context, String.valueOf(uin));
	}

	public static void setGesturePWDState(Context context, String uin, int state) {
		prefs(context).edit().putInt(KEY_STATE + uin, state).commit();
	}

	public static int getGesturePWDMode(Context context, String uin) {
		return prefs(context).getInt(KEY_MODE + uin, GESTURE_MODE_SCREEN_OFF);
	}

	public static int getGesturePWDMode(Context context, long uin) {
		return getGesturePWDMode(context, String.valueOf(uin));
	}

	public static void setGesturePWDMode(Context context, String uin, int mode) {
		prefs(context).edit().putInt(KEY_MODE + uin, mode).commit();
	}

	/** The saved pattern's hash, or null when none was set. */
	public static String getGesturePWD(Context context, String uin) {
		return prefs(context).getString(KEY_PWD + uin, null);
	}

	public static void setGesturePWD(Context context, String uin, String pwdHash) {
		prefs(context).edit().putString(KEY_PWD + uin, pwdHash).commit();
	}

	/** Whether opening the app for this account must first show the lock screen. */
	public static boolean getJumpLock(Context context, String uin) {
		return getGesturePWDState(context, uin) == GESTURE_STATE_OPENED && getGesturePWD(context, uin) != null;
	}

	public static boolean getAppForground(Context context) {
		return prefs(context).getBoolean(KEY_FOREGROUND, true);
	}

	public static void setAppForground(Context context, boolean foreground) {
		prefs(context).edit().putBoolean(KEY_FOREGROUND, foreground).commit();
	}

	/** Whether the lock screen is showing now. */
	public static boolean getGestureLocking(Context context) {
		return prefs(context).getBoolean(KEY_LOCKING, false);
	}

	public static void setGestureLocking(Context context, boolean locking) {
		prefs(context).edit().putBoolean(KEY_LOCKING, locking).commit();
	}

	/** Whether one of this app's processes is the one the user sees. */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String pkg = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.processName != null && info.processName.startsWith(pkg)
					&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/** The drawn pattern as text: each cell's index (row * 3 + column), in drawing order. */
	public static String patternToString(List<?> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(pattern.size());
		for (Object cell : pattern) {
			int row = intOf(cell, "getRow", "row");
			int column = intOf(cell, "getColumn", "column");
			sb.append((char) ('0' + row * 3 + column));
		}
		return sb.toString();
	}

	private static int intOf(Object cell, String getter, String field) {
		try {
			Method m = cell.getClass().getMethod(getter);
			return ((Number) m.invoke(cell)).intValue();
		} catch (Exception e) {
			try {
				java.lang.reflect.Field f = cell.getClass().getDeclaredField(field);
				f.setAccessible(true);
				return ((Number) f.get(cell)).intValue();
			} catch (Exception e2) {
				return 0;
			}
		}
	}
}
