/*
 * Helpers for the file browser: the existence and extension checks pass through to the file
 * manager's FileUtil, getUri makes a file Uri, and copyFile copies bytes and reports its outcome
 * as one of three int codes.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import android.net.Uri;

import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the file browser.
 */
public class FileUtils {
	public static final int COPY_OK = 0;
	public static final int COPY_NO_SOURCE = -1;
	public static final int COPY_FAILED = -2;

	public static boolean fileExists(String path) {
		return FileUtil.fileExists(path);
	}

	public static boolean exists(String path) {
		return FileUtil.fileExists(path);
	}

	public static String getExtension(String name) {
		return FileUtil.getExtension(name);
	}

	public static Uri getUri(File file) {
		return Uri.fromFile(file);
	}

	/** Copies src to dest, making dest's folder; 0 on success, -1 without a source, -2 on failure. */
	public static int copyFile(String src, String dest) {
		File from = new File(src);
		// A missing path and a folder both fail isFile, so both give -1 before anything is
		// created.
		if (!from.isFile()) {
			return COPY_NO_SOURCE;
		}
		File to = new File(dest);
		File parent = to.getParentFile();
		// If the folder cannot be made, opening the output stream throws, which gives -2.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return COPY_OK;
		} catch (IOException e) {
			// Deletes the partly written destination, so a failed copy leaves no truncated file
			// behind.
			to.delete();
			return COPY_FAILED;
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
}
