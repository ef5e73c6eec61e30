package com.tencent.open.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the open platform's web pages: copying the pages bundled in the assets to a
 * folder on the device, and deleting a folder with what is in it.
 */
public class FileUtils {

	/**
	 * Copies the asset folder assetPath (e.g. "openSdk/web"), with its sub folders, into destPath;
	 * files already there are overwritten. False when some file could not be copied.
	 */
	public static boolean copyAssets(Context context, String assetPath, String destPath) {
		AssetManager assets = context.getAssets();
		try {
			String[] names = assets.list(assetPath);
			if (names == null || names.length == 0) {
				// a file, not a folder
				return copyAssetFile(assets, assetPath, new File(destPath));
			}
			File dir = new File(destPath);
			if (!dir.exists() && !dir.mkdirs()) {
				return false;
			}
			boolean ok = true;
			for (String name : names) {
				ok &= copyAssets(context, assetPath + "/" + name, destPath + File.separator + name);
			}
			return ok;
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean copyAssetFile(AssetManager assets, String assetPath, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assets.open(assetPath);
			File parent = dest.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(dest);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	/** Deletes dir and everything in it; true when it is gone. */
	public static boolean deleteDirectory(File dir) {
		if (dir == null || !dir.exists()) {
			return true;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDirectory(child);
				} else {
					child.delete();
				}
			}
		}
		return dir.delete();
	}
}
