package cooperation.readinjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * The host's side of the read-in-joy plug-in (com.tencent.qqreadinjoy): it makes the plug-in's
 * runtime when a plug-in screen first asks for it, and holds the host settings that the plug-in
 * reads (whether the plug-in is switched on, whether videos play by themselves).
 */
public class ReadInJoyHelper {
	/** The plug-in's id: its module runtime is kept under this name. */
	public static final String PLUGIN_ID = "qqreadinjoy.apk";
	/** The host's preferences of the plug-in. */
	public static final String PREFERENCES = "readinjoy_helper";
	/** Launch source of a screen opened to show one article's link (ReadInJoyStartActivity opens it and closes). */
	public static final int SOURCE_URL = 4;
	/** Sent by the plug-in's start screen once it has shown, so the host's loading screen may close. */
	public static final String LOADING_FINISHED_ACTION = "com.tencent.qqreadinjoy.loading_finished";

	/**
	 * The plug-in's runtime, made and added to the host's runtime the first time (it serves the
	 * host's account).
	 */
	public static synchronized ReadInJoyAppInterface getAppInterface() {
		MobileQQ application = MobileQQ.sMobileQQ;
		if (application == null) {
			return null;
		}
		AppRuntime host = application.waitAppRuntime(null);
		AppRuntime module = host.getAppRuntime(PLUGIN_ID);
		if (module instanceof ReadInJoyAppInterface) {
			return (ReadInJoyAppInterface) module;
		}
		ReadInJoyAppInterface app = new ReadInJoyAppInterface();
		host.addSubRuntime(PLUGIN_ID, app);
		return app;
	}

	/**
	 * Told by the plug-in's main screen of the runtime it works with: a plug-in runtime that the
	 * host does not keep yet becomes its module runtime.
	 */
	public static synchronized void initRuntime(AppRuntime runtime) {
		MobileQQ application = MobileQQ.sMobileQQ;
		if (application == null || !(runtime instanceof ReadInJoyAppInterface)) {
			return;
		}
		AppRuntime host = application.waitAppRuntime(null);
		if (host != runtime && !(host.getAppRuntime(PLUGIN_ID) instanceof ReadInJoyAppInterface)) {
			host.addSubRuntime(PLUGIN_ID, runtime);
		}
	}

	/** Whether articles asked for from this launch source are asked for as a special channel's. */
	public static boolean isSpecialSource(int source) {
		return source == SOURCE_URL;
	}

	/** Saves the edits, at once when sync is set or the platform cannot apply them later. */
	public static void commitEditor(SharedPreferences.Editor editor, boolean sync) {
		if (sync || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	private static SharedPreferences preferences() {
		return BaseApplicationImpl.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** Whether the plug-in is switched on in the host's settings (it is unless the user turned it off). */
	public static boolean isReadInJoyEnabled() {
		return preferences().getBoolean("readinjoy_enabled", true);
	}

	/** Switches the plug-in (QQ看点) on or off in the host's settings. */
	public static void setKandianEnabled(boolean enabled) {
		commitEditor(preferences().edit().putBoolean("readinjoy_enabled", enabled), false);
	}

	/**
	 * Whether the videos of a channel of this type start by themselves: the user's setting, off
	 * until set, and never in channels of type 0 (local channels).
	 */
	public static boolean isAutoPlayEnabled(int channelType) {
		return channelType != 0 && preferences().getBoolean("readinjoy_video_auto_play", false);
	}

	/** The longest forward ("biu") comment the settings allow this account; 0 when they give none. */
	public static int getBiuMaxLength(com.tencent.mobileqq.app.QQAppInterface app) {
		return preferences().getInt("readinjoy_biu_max_length_" + app.getCurrentAccountUin(), 0);
	}

	private static String channelKey(String name, int channelId, com.tencent.mobileqq.app.QQAppInterface app) {
		return name + "_" + channelId + "_" + (app == null ? "" : app.getCurrentAccountUin());
	}

	/** When the account last refreshed the channel's list; 0 if never. */
	public static long getChannelLastRefreshTime(int channelId, com.tencent.mobileqq.app.QQAppInterface app) {
		return preferences().getLong(channelKey("channel_last_refresh_time", channelId, app), 0L);
	}

	public static void setChannelLastRefreshTime(int channelId, long time, com.tencent.mobileqq.app.QQAppInterface app) {
		commitEditor(preferences().edit().putLong(channelKey("channel_last_refresh_time", channelId, app), time), false);
	}

	/** When the account last left the channel's page; 0 if never. */
	public static long getChannelLastExitTime(com.tencent.mobileqq.app.QQAppInterface app, int channelId) {
		return preferences().getLong(channelKey("channel_last_exit_time", channelId, app), 0L);
	}

	public static void setChannelLastExitTime(com.tencent.mobileqq.app.QQAppInterface app, long time, int channelId) {
		commitEditor(preferences().edit().putLong(channelKey("channel_last_exit_time", channelId, app), time), false);
	}
}
