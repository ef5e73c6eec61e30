package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;

/**
 * The short-video channel's settings: the page it was left on (WeiShiChannelActivity opens there
 * next time) and whether its discovery page runs on the viola engine.
 */
public class ChannelConfig {
	private static final String PREFS = "readinjoy_weishi_channel";
	private static final String KEY_LAST_TAB = "last_tab";
	private static final String KEY_LAST_TAB_TIME = "last_tab_time";

	private static SharedPreferences prefs() {
		return BaseApplicationImpl.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The page saved by saveLastTab, or defaultTab when none was saved or it is not below tabCount. */
	public static int getLastTab(int defaultTab, int tabCount) {
		int tab = prefs().getInt(KEY_LAST_TAB, defaultTab);
		return tab >= 0 && tab < tabCount ? tab : defaultTab;
	}

	public static void saveLastTab(int tab, long time) {
		prefs().edit().putInt(KEY_LAST_TAB, tab).putLong(KEY_LAST_TAB_TIME, time).commit();
	}

	/** The viola engine is a stand-in in this build (ViolaFragment), so the native discovery page is used. */
	public static boolean isViolaEnabled(AppRuntime runtime) {
		return false;
	}
}
