package com.tencent.mobileqq.favorites.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.protofile.favorites.VelneliaCommonMessage$RichMediaSummary;

/** Helpers of the favorites screens and service. */
public class Util {
	/** The longest piece of text one forwarded text section holds. */
	static final int MAX_SECTION_LENGTH = 3000;
	private static final String PREF_FIRST_USE = "favorites_first_use_done";

	/** Shows the string resId in a toast; type (1 failure, 2 success) picks no other look here. */
	public static void showToastMsg(Context context, int resId, int type) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/** The network the app is on: NetworkUtil's 0 none, 1 wifi, 2 2G, 3 3G, 4 4G. */
	public static int getNetworkType(QQAppInterface app) {
		if (app == null || app.getApplication() == null) {
			return NetworkUtil.NETWORK_TYPE_NONE;
		}
		return NetworkUtil.getNetworkType(app.getApplication().getApplicationContext());
	}

	/** Whether favourites may be sent without asking: only over wifi. */
	public static boolean canAutoTransData(QQAppInterface app) {
		return getNetworkType(app) == NetworkUtil.NETWORK_TYPE_WIFI;
	}

	/**
	 * Notes that the account has used favourites; true when this is the first time and the caller
	 * said it will show the tutorial (showTutorial).
	 */
	public static boolean checkFirstUse(QQAppInterface app, boolean showTutorial) {
		if (app == null || app.getApplication() == null) {
			return false;
		}
		SharedPreferences sp = app.getApplication().getSharedPreferences("favorites_" + app.getAccount(), Context.MODE_PRIVATE);
		boolean first = !sp.getBoolean(PREF_FIRST_USE, false);
		if (first) {
			sp.edit().putBoolean(PREF_FIRST_USE, true).commit();
		}
		return first && showTutorial;
	}

	/** text cut into pieces of at most MAX_SECTION_LENGTH characters, at line ends where there are any. */
	public static List<String> splitString(String text) {
		List<String> pieces = new ArrayList<String>();
		if (text == null || text.length() == 0) {
			return pieces;
		}
		int start = 0;
		while (start < text.length()) {
			int end = Math.min(start + MAX_SECTION_LENGTH, text.length());
			if (end < text.length()) {
				int newline = text.lastIndexOf('\n', end - 1);
				if (newline > start) {
					end = newline + 1;
				}
			}
			pieces.add(text.substring(start, end));
			start = end;
		}
		return pieces;
	}

	/** The plain text of a rich media favourite's summary: its title, subtitle and brief, one a line. */
	public static String getSimpleTextSummaryFromRichMedia(VelneliaCommonMessage$RichMediaSummary summary) {
		if (summary == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String s : new String[] { summary.title, summary.subTitle, summary.brief }) {
			if (s != null && s.length() > 0) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(s);
			}
		}
		return sb.toString();
	}
}
