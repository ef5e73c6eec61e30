package com.syteria.component.util;

import android.os.Build;

/** The platform's API level, which callers compare with the level a feature needs. */
public class PlatformUtil {
	public static int version() {
		return Build.VERSION.SDK_INT;
	}
}
