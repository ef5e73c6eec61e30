package com.syteria.component.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the image and cache code. */
public class FileUtil {
	/** A file that exists and holds at least one byte. */
	public static boolean isFileValid(File file) {
		return file != null && file.isFile() && file.length() > 0;
	}

	/**
	 * Copies the file at src to dest, making dest's folder if needed. False when src is no valid
	 * file or the copy fails; a failed copy leaves no partial dest behind.
	 */
	public static boolean copyFiles(String src, String dest) {
		if (src == null || dest == null) {
			return false;
		}
		File from = new File(src);
		if (!isFileValid(from)) {
			return false;
		}
		File to = new File(dest);
		File parent = to.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			to.delete();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/**
	 * Deletes the file or folder at path; with recursive set, a folder's content goes first (a
	 * folder that still holds files is not deleted otherwise).
	 */
	public static boolean delete(String path, boolean recursive) {
		return path != null && delete(new File(path), recursive);
	}

	/** Deletes the file, or the folder with its content. */
	public static boolean delete(File file) {
		return file != null && delete(file, true);
	}

	private static boolean delete(File file, boolean recursive) {
		if (recursive && file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child, true);
				}
			}
		}
		return file.delete();
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
