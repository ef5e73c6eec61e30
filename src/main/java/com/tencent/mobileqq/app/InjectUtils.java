package com.tencent.mobileqq.app;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Injects the app's extra class libraries into the class loader, and copies streams for the callers
 * that unpack them.
 */
public class InjectUtils {
	private static final String TAG = "InjectUtils";
	/** The class that the extra libraries hold; the core is reached only through it. */
	private static final String CORE_CLASS = "com.tencent.mobileqq.activity.SplashActivityCore";

	/**
	 * Loads the core through the app's class loader. A failure on the first try gives 2, so the
	 * splash retries on idle; a failed retry gives 1.
	 */
	public static SystemClassLoaderInjector$InjectResult injectExtraLibs(Context context, String packageName, boolean firstTry) {
		SystemClassLoaderInjector$InjectResult result = new SystemClassLoaderInjector$InjectResult();
		try {
			Class.forName(CORE_CLASS, false, context.getClassLoader());
			result.resultCode = 0;
		} catch (Throwable e) {
			result.resultCode = firstTry ? 2 : 1;
			result.errorInfo = packageName + ":" + e;
		}
		return result;
	}

	/** The failure report has nowhere to go: it is only logged. */
	public static void uploadInjectFailure(String url, String parameters, byte[] key) {
		QLog.e(TAG, QLog.USR, "inject failure " + parameters);
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		out.flush();
	}
}
