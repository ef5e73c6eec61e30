package com.tencent.mobileqq.qzoneplayer.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the feed video player's (qzoneplayer, the app maker's player library, which no
 * registry serves) utilities: the members the app calls.
 */
public final class PlayerUtils {
	private PlayerUtils() {
	}

	/** The throwable with its stack, as one printable string. */
	public static String getPrintableStackTrace(Throwable t) {
		if (t == null) {
			return "";
		}
		StringWriter out = new StringWriter();
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
