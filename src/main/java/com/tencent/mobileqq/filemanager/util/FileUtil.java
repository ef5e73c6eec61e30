package com.tencent.mobileqq.filemanager.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the file manager: existence checks, size text, extensions and directory listing.
 */
public class FileUtil {
	private static final long KB = 1024L;
	private static final long MB = KB * 1024L;
	private static final long GB = MB * 1024L;

	public static boolean fileExists(String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean isFileExists(String path) {
		return fileExists(path);
	}

	public static boolean exists(String path) {
		return fileExists(path);
	}

	public static boolean fileExistsAndNotEmpty(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File f = new File(path);
		return f.isFile() && f.length() > 0;
	}

	public static long getFileSize(String path) {
		if (path == null) {
			return 0;
		}
		File f = new File(path);
		return f.isFile() ? f.length() : 0;
	}

	/** Size as text with one unit, e.g. "512B", "1.50K", "12.30M", "1.02G". */
	public static String filesizeToString(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < KB) {
			return size + "B";
		} else if (size < MB) {
			return df.format((double) size / KB) + "K";
		} else if (size < GB) {
			return df.format((double) size / MB) + "M";
		}
		return df.format((double) size / GB) + "G";
	}

	/** Size as text with at most one decimal, e.g. "512B", "1.5KB", "12.3MB", "1.0GB". */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.#");
		if (size < KB) {
			return size + "B";
		} else if (size < MB) {
			return df.format((double) size / KB) + "KB";
		} else if (size < GB) {
			return df.format((double) size / MB) + "MB";
		}
		return df.format((double) size / GB) + "GB";
	}

	public static String formatSize(long size) {
		return formatFileSize(size);
	}

	/** The extension of a file name or path with its dot, lower-cased (".jpg"), or "" if it has none. */
	public static String getExtension(String name) {
		if (name == null) {
			return "";
		}
		int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		int dot = name.lastIndexOf('.');
		if (dot <= slash || dot == name.length() - 1) {
			return "";
		}
		return name.substring(dot).toLowerCase(Locale.US);
	}

	public static String getSDPath() {
		File dir = Environment.getExternalStorageDirectory();
		return dir == null ? "" : dir.getAbsolutePath();
	}

	/**
	 * The entries of a directory: folders first, then files, each by name. Hidden entries are left
	 * out unless showHidden; type 1 lists only files, 2 only folders, any other value both.
	 */
	public static List<File> getFiles(String dirPath, boolean showHidden, int type) {
		ArrayList<File> out = new ArrayList<File>();
		if (dirPath == null) {
			return out;
		}
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return out;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		for (File f : files) {
			if (!showHidden && f.getName().startsWith(".")) {
				continue;
			}
			if (type == 1 && !f.isFile()) {
				continue;
			}
			if (type == 2 && !f.isDirectory()) {
				continue;
			}
			out.add(f);
		}
		return out;
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/** Deletes a directory and everything under it; true when it is gone. */
	public static boolean deleteDirectory(File dir) {
		if (dir == null || !dir.exists()) {
			return true;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File c : children) {
				if (c.isDirectory()) {
					deleteDirectory(c);
				} else {
					c.delete();
				}
			}
		}
		return dir.delete();
	}

	/** Writes the bitmap as JPEG (PNG for a .png path); true when written. */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			Bitmap.CompressFormat format = ".png".equals(getExtension(path)) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			return bitmap.compress(format, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static boolean isFileDownloaded(String path, long expectedSize) {
		return fileExists(path) && new File(path).length() == expectedSize;
	}

	public static String getFileTypeName(String name) {
		String ext = getExtension(name);
		return ext.length() == 0 ? "" : ext.substring(1).toUpperCase(Locale.US);
	}
}
