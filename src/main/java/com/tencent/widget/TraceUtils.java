package com.tencent.widget;

import android.os.Build;
import android.os.Trace;

/** Marks sections of the list's work in the system trace (from Android 4.3; before that nothing). */
public class TraceUtils
{
	public static void traceBegin(String name)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Trace.beginSection(name);
		}
	}

	public static void traceEnd()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Trace.endSection();
		}
	}
}
