package com.gardatec.tenpayplugin;

import android.app.Activity;
import android.os.Bundle;

import com.gardatec.android.qqplugin.util.TenpayCallback;

/**
 * The pay screen's link to the program that opened it: that program hands in its callback, and
 * TenpayPluginActivity reports the outcome to it (1 paid, 2 given up, 3 another way to pay was
 * asked for, 4 nothing to pay), with the trace, pay type and the mode it started in.
 */
public class TenpayUtil {
	public static TenpayCallback callback;

	public static void onCallback(int result, Bundle value) {
		TenpayCallback cb = callback;
		if (cb != null) {
			cb.onTenpayCallBack(result, value);
		}
	}

	/** The pay page is laid out; the opening program waits only for the outcome. */
	public static void onTenpayInited(Activity activity) {
	}
}
