package com.tencent.mobileqq.startup.step;

import java.io.File;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;

/** The video libraries fetched after install: they live in the app's "qav_so" folder. */
public class UpdateAvSo {
	/** The folder of the fetched libraries, with its separator at the end. */
	public static String getSoDirPath() {
		return com.tencent.common.app.BaseApplicationImpl.getApplication().getDir("qav_so", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
	}

	public static String getSoPath(Context context, String name) {
		return context.getDir("qav_so", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "lib" + name + ".so";
	}

	public static boolean hasSo(Context context, String name) {
		return new File(getSoPath(context, name)).isFile();
	}

	/**
	 * Fetches a library that is not in place yet from the resource config server, which is not
	 * rebuilt: true only when the library is already there.
	 */
	public static boolean updateSo(Context context, String name, boolean sync) {
		return hasSo(context, name);
	}

	/** Loads a fetched library; false when it is missing or does not load. */
	public static boolean loadSo(Context context, String name, boolean fetched) {
		if (!hasSo(context, name)) {
			return false;
		}
		try {
			System.load(getSoPath(context, name));
			return true;
		} catch (UnsatisfiedLinkError e) {
			QLog.e("UpdateAvSo", "load " + name, e);
			return false;
		}
	}
}
