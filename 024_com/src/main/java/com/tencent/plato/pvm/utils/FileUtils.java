/*
 * Reads a whole file into a UTF-8 string, copying it through a buffer borrowed from ByteArrayPool,
 * and returns null if anything is thrown.
 */
package com.tencent.plato.pvm.utils;

import com.tencent.plato.utils.PLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	private static final String TAG = "FileUtils";

	public static String readFileContent(File file) {
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		try {
			// The loop stops once file.length() bytes have been read, so the size taken here sets
			// how much is read.
			int length = (int) file.length();

			baos = new ByteArrayOutputStream(length);
			is = new BufferedInputStream(new FileInputStream(file));

			int readLen = 0;
			byte[] bs;
			try {
				// Asks the pool for 12 KB and falls back to 4 KB if that allocation runs out of
				// memory.
				bs = ByteArrayPool.getGenericInstance().getBuf(1024 * 12);
			} catch (OutOfMemoryError e) {
				bs = ByteArrayPool.getGenericInstance().getBuf(1024 * 4);
			}
			while (readLen < length) {
				int bytesRead = is.read(bs);
				baos.write(bs, 0, bytesRead);
				readLen += bytesRead;
			}

			ByteArrayPool.getGenericInstance().returnBuf(bs);
			String result = new String(baos.toString("utf-8"));
			return result;

		} catch (Throwable e) {
			// Catching Throwable turns any error, running out of memory included, into a logged
			// null result.
			PLog.e(TAG,"readFileContent",e);
		} finally {
			// Both streams are closed on the success path and on the error path.
			try {
				if (baos != null) {
					baos.close();
				}

				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				PLog.e(TAG,"readFileContent",e);
			}

		}
		return null;
	}
}
