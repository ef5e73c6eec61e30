package com.syteria.component.util;

import android.os.Looper;

/** Checks of a condition the code relies on; a failed check throws an AssertionError. */
public class AssertUtil {
	public static void assertTrue(boolean condition) {
		if (!condition) {
			throw new AssertionError();
		}
	}

	public static void assertNotNull(Object object) {
		if (object == null) {
			throw new AssertionError("object is null");
		}
	}

	public static void assertOnUiThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new AssertionError("not on the main thread");
		}
	}
}
