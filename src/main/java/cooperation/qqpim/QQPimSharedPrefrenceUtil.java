package cooperation.qqpim;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The contact-sync plug-in's own settings (when each account was last backed up, which tips were
 * clicked), kept in one preferences file of the app.
 */
public class QQPimSharedPrefrenceUtil {
	private static final String PREF_NAME = "qqpim_shared_preference";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** The stored value, 0 when there is none. */
	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}

	public static void setLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/** The stored value, "" when there is none. */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
