package com.tencent.mobileqq.filemanager.settings;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the file manager keeps files: received files under the receive folder, files still being
 * received under its cache folder. Both lie in the app's external files folder (or its internal
 * one when there is no external storage). Moving finished files out of the cache is done here.
 */
public class FMSettings implements FMSettingInterface {
	public static final int ERROR_NO_FILE = 1;
	public static final int ERROR_IO = 2;

	private static FMSettings instance;

	public static synchronized FMSettings getInstance() {
		if (instance == null) {
			instance = new FMSettings();
		}
		return instance;
	}

	private static File base() {
		Context c = BaseApplication.getContext();
		if (c == null) {
			return new File(Environment.getExternalStorageDirectory(), "Download");
		}
		File ext = c.getExternalFilesDir(null);
		return ext != null ? ext : c.getFilesDir();
	}

	/** The folder received files are saved in, ending with a separator. */
	public String getRecvRootPath() {
		return new File(base(), "file_recv").getAbsolutePath() + File.separator;
	}

	public String getDefaultRecvPath() {
		return getRecvRootPath();
	}

	/** The folder files are received into before they are finished, ending with a separator. */
	public String getCacheRootPath() {
		return new File(base(), "file_recv" + File.separator + ".tmp").getAbsolutePath() + File.separator;
	}

	/** Free bytes where received files are saved. */
	public long getFreeSpace() {
		try {
			File dir = new File(getRecvRootPath());
			dir.mkdirs();
			return new StatFs(dir.getAbsolutePath()).getAvailableBytes();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Moves the given finished files from the cache folder into the receive folder, keeping their
	 * names, and reports each file and the end to the callback. It stops before moving when the
	 * free space is smaller than totalSize.
	 */
	public void moveTmpFiles(long totalSize, List<String> paths, Context context, MoveFileCallback callback) {
		long free = getFreeSpace();
		if (totalSize > free) {
			if (callback != null) {
				callback.onMoveStopped(totalSize, free);
			}
			return;
		}
		File destDir = new File(getRecvRootPath());
		destDir.mkdirs();
		long moved = 0;
		for (String src : paths) {
			File from = new File(src);
			if (!from.isFile()) {
				if (callback != null) {
					callback.onMoveFailed(ERROR_NO_FILE);
				}
				return;
			}
			File to = uniqueTarget(destDir, from.getName());
			long len = from.length();
			if (!from.renameTo(to) && !copyAndDelete(from, to)) {
				if (callback != null) {
					callback.onMoveFailed(ERROR_IO);
				}
				return;
			}
			moved += len;
			if (callback != null) {
				callback.onMoveFinished(from.getAbsolutePath(), to.getAbsolutePath());
				callback.onMoveProgress(moved, totalSize);
			}
		}
		if (callback != null) {
			callback.onMoveCompleted(moved, totalSize);
			callback.onMoveFinishedAll();
		}
	}

	/** The same for a list of file objects: their toString() values are the paths. */
	public void handleTempFiles(long totalSize, List<?> files, Context context, MoveFileCallback callback) {
		List<String> paths = new ArrayList<String>();
		for (Object o : files) {
			if (o != null) {
				paths.add(o instanceof File ? ((File) o).getAbsolutePath() : o.toString());
			}
		}
		moveTmpFiles(totalSize, paths, context, callback);
	}

	/** name, or "name(1).ext", "name(2).ext" ... when a file of that name is already there. */
	static File uniqueTarget(File dir, String name) {
		File f = new File(dir, name);
		if (!f.exists()) {
			return f;
		}
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; ; i++) {
			f = new File(dir, base + "(" + i + ")" + ext);
			if (!f.exists()) {
				return f;
			}
		}
	}

	private static boolean copyAndDelete(File from, File to) {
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
			out.close();
			out = null;
			from.delete();
			return true;
		} catch (IOException e) {
			to.delete();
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
}
