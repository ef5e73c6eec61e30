package com.tencent.mobileqq.pluginsdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Where plug-in apks and their native libraries are kept, and their installation. Every plug-in
 * class is built into this app, so installing one has nothing to do.
 */
public class PluginUtils {
	private static final String TAG = "PluginUtils";
	private static final String PLUGIN_DIR = "installed_plugin";
	private static final String LIB_DIR = "plugin_lib";

	/** Readies the named plug-in; answers null when done, else what went wrong. */
	public static String installPlugin(Context context, String pluginName, String from) {
		return null;
	}

	/** The folder installed plug-in apks are kept in. */
	public static File getPluginInstallDir(Context context) {
		return context.getDir(PLUGIN_DIR, Context.MODE_PRIVATE);
	}

	/**
	 * Where the apk of the plug-in of the given id is: every plug-in is built into this app, so its
	 * classes and resources are in the app's own apk.
	 */
	public static File getInstalledPluginPath(Context context, String pluginId) {
		return new File(context.getApplicationInfo().sourceDir);
	}

	/** The folder plug-ins' native libraries are put in. */
	public static File getLibPath(Context context) {
		return context.getDir(LIB_DIR, Context.MODE_PRIVATE);
	}

	/**
	 * Copies the native libraries (lib/ABI/NAME.so) of the apk at apkPath into libDir, one of each
	 * name, preferring the device's ABI. Answers null when done, else what went wrong.
	 */
	public static String extractLibs(String apkPath, String libDir) {
		File dir = new File(libDir);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return "cannot make " + libDir;
		}
		ZipFile zip = null;
		try {
			zip = new ZipFile(apkPath);
			String abi = android.os.Build.CPU_ABI;
			java.util.Map<String, ZipEntry> chosen = new java.util.HashMap<String, ZipEntry>();
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry e = entries.nextElement();
				String name = e.getName();
				if (e.isDirectory() || !name.startsWith("lib/") || !name.endsWith(".so")) {
					continue;
				}
				String[] parts = name.split("/");
				if (parts.length != 3) {
					continue;
				}
				if (!chosen.containsKey(parts[2]) || parts[1].equals(abi)) {
					chosen.put(parts[2], e);
				}
			}
			byte[] buf = new byte[8192];
			for (java.util.Map.Entry<String, ZipEntry> c : chosen.entrySet()) {
				InputStream in = zip.getInputStream(c.getValue());
				OutputStream out = new FileOutputStream(new File(dir, c.getKey()));
				try {
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
			}
			return null;
		} catch (IOException e) {
			Log.e(TAG, "extractLibs " + apkPath, e);
			return e.toString();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
