package com.tencent.qqpicshow;

import android.app.Application;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * The photo-edit plug-in's settings: the Application it runs in (set once by init), where it keeps
 * its files, the largest bitmaps it decodes, and how it is built. This app carries the plug-in
 * inside itself, so it is built as a part of the host (buildAsQQ).
 */
public class Configuration {
	/** Built as an app of its own, with fixed test paths. */
	public static final boolean buildSelf = false;
	/** Built into the host app: results go to the host's send screen. */
	public static final boolean buildAsQQ = true;
	/** Built as a plug-in of another app. */
	public static final boolean buildAsPlugin = false;

	/** Side of the largest picture that is decoded for a saved photo (its 768x1024 output). */
	private static final int MAX_BITMAP_SIZE_FOR_PRODUCT = 1024;

	private static Configuration instance;

	private final Application application;

	private Configuration(Application application) {
		this.application = application;
	}

	public static synchronized void init(Application application) {
		instance = new Configuration(application);
	}

	/** Throws IllegalArgumentException until init has been called. */
	public static synchronized Configuration getInstance() {
		if (instance == null) {
			throw new IllegalArgumentException("Configuration.init has not been called");
		}
		return instance;
	}

	public static Application getApplication() {
		return getInstance().application;
	}

	/** The plug-in's folder on the storage card, made when missing. */
	public File getStorageHome() {
		File home = new File(Environment.getExternalStorageDirectory(), "Tencent/QQPicShow");
		if (!home.exists()) {
			home.mkdirs();
		}
		return home;
	}

	/** Side of the largest picture that is decoded for the screen: the screen's longer side. */
	public static int getMaxBitmapSizeForDisplay() {
		DisplayMetrics dm = getApplication().getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	public static int getMaxBitmapSizeForProduct() {
		return MAX_BITMAP_SIZE_FOR_PRODUCT;
	}
}
