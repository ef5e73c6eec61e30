/*
 * Compresses and decompresses byte arrays in memory with java.util.zip in zlib format through a
 * 1024-byte buffer, ending each Deflater or Inflater in finally to release its native memory.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZipUtil {
	private static final String TAG = "ZipUtil";

	public static byte[] unzip(byte[] data) {
		Inflater decompresser = new Inflater();
		decompresser.setInput(data);
		byte[] buf = new byte[1024];
		// The input length is only the starting capacity; the stream grows as needed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
		try {
			// A stream that needs a preset dictionary or more input makes inflate return 0 without
			// finishing, so the loop stops there.
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					break;
				}
				baos.write(buf, 0, i);
			}
			baos.close();

		} catch (IOException e) {
			Plog.e(TAG, "unZip Byte[] " + e.getMessage());

		} catch (DataFormatException e) {
			Plog.e(TAG, "unZip Byte[] " + e.getMessage());
		} finally {
			decompresser.end();
		}

		// Corrupt input is logged and whatever was inflated before the error is returned, so a
		// partial result looks like a complete one.
		return baos.toByteArray();
	}

	public static byte[] zip(byte[] data) {
		Deflater compresser = new Deflater();
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setInput(data);
		// Calling finish before the loop lets deflate drain all output until finished turns true.
		compresser.finish();
		byte[] newBytes = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
		try {
			byte[] buffer = new byte[1024];
			while (!compresser.finished()) {
				int i = compresser.deflate(buffer);
				baos.write(buffer, 0, i);
			}
			baos.close();
		} catch (Exception e) {
			Plog.e(TAG, "zip Byte[] " + e.getMessage());
		} finally {
			compresser.end();
		}
		newBytes = baos.toByteArray();
		return newBytes;
	}
}
