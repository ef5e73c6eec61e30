package com.tencent.mobileqq.transfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.tencent.image.URLDrawableHandler;
import com.tencent.qphone.base.util.QLog;

/**
 * Base of the chat picture downloaders: what they share is giving a file that is already on the
 * device to the drawable's output stream instead of fetching it.
 */
public abstract class AbstractImageDownloader {
	static final String TAG = "AbstractImageDownloader";

	/**
	 * Copies the file into the stream, telling the handler the progress. A failed copy is thrown as
	 * a FileDownloadFailedException.
	 */
	public static void copyFromFile(OutputStream out, File file, URLDrawableHandler handler) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			long total = file.length();
			long done = 0;
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				if (handler != null && total > 0) {
					handler.publishProgress((int) (done * 100 / total));
				}
			}
			out.flush();
		} catch (IOException e) {
			QLog.e(TAG, QLog.CLR, "copyFromFile " + file, e);
			throw new FileDownloadFailedException(9301, 0L, "copy file failed:" + e.getMessage(), false, false);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
