package com.tencent.mobileqq;

import android.util.Log;

/**
 * Trace log of the app's code paths. Callers hand an opaque trace token (kept as it is, never
 * decoded) and, for instance paths, the object that passed there. Lines go to logcat under the tag
 * "PreciseLogCat" at verbose level, only when that level is on for the tag.
 * getInstance(), instance() and a() all give the one logger; a(Object, String) is log(Object, String), a(String) is log(String).
 */
public class PreciseLogCat_raven {
	private static final String TAG = "PreciseLogCat";
	private static final PreciseLogCat_raven INSTANCE = new PreciseLogCat_raven();

	private PreciseLogCat_raven() {
	}

	public static PreciseLogCat_raven getInstance() {
		return INSTANCE;
	}

	public static PreciseLogCat_raven instance() {
		return INSTANCE;
	}

	public static PreciseLogCat_raven a() {
		return INSTANCE;
	}

	private static boolean on() {
		try {
			return Log.isLoggable(TAG, Log.VERBOSE);
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static void write(String kind, Object owner, String token) {
		if (!on()) {
			return;
		}
		String who = owner == null ? "-" : owner.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(owner));
		Log.v(TAG, kind + " " + who + " " + token);
	}

	public void log(Object owner, String token) {
		write("log", owner, token);
	}

	public void log(String token) {
		write("log", null, token);
	}

	public void trace(String token) {
		write("trace", null, token);
	}

	public void a(Object owner, String token) {
		write("log", owner, token);
	}

	public void a(String token) {
		write("log", null, token);
	}

	public void logFor(Object owner, String token) {
		write("log", owner, token);
	}

	public void trace(Object owner, String token) {
		write("trace", owner, token);
	}

	public void logMethod(Object owner, String token) {
		write("method", owner, token);
	}

	public void logStatic(String token) {
		write("static", null, token);
	}

	public void logStaticMethod(String token) {
		write("static", null, token);
	}

	public void traceMethod(Object owner, String token) {
		write("method", owner, token);
	}

	public void onMethodEnter(Object owner, String token) {
		write("enter", owner, token);
	}

	public void logInit(String token) {
		write("init", null, token);
	}

	public void traceInit(String token) {
		write("init", null, token);
	}

	public void traceConstructor(String token) {
		write("new", null, token);
	}

	public void traceStatic(String token) {
		write("static", null, token);
	}

	public void traceMessage(String token) {
		write("message", null, token);
	}

	public void logMessage(String token) {
		write("message", null, token);
	}
}
