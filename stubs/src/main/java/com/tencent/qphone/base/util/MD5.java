// Stands in for the messaging platform SDK's MD5 helper (not part of this build): MD5 digests by java.security.
package com.tencent.qphone.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static MessageDigest digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		if (b == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(Character.forDigit((b[i] >> 4) & 15, 16)).append(Character.forDigit(b[i] & 15, 16));
		}
		return sb.toString();
	}

	/** The digest of the bytes. */
	public static byte[] toMD5Byte(byte[] data) {
		return data == null ? null : digest().digest(data);
	}

	/** The digest of the text's UTF-8 bytes. */
	public static byte[] toMD5Byte(String text) {
		return text == null ? null : toMD5Byte(text.getBytes(UTF8));
	}

	/** The digest of at most length bytes of the stream (all when length is below 0); null on a read error. */
	public static byte[] toMD5Byte(InputStream in, long length) {
		if (in == null) {
			return null;
		}
		MessageDigest md = digest();
		byte[] buf = new byte[8192];
		long left = length < 0 ? Long.MAX_VALUE : length;
		try {
			while (left > 0) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, left));
				if (n < 0) {
					break;
				}
				md.update(buf, 0, n);
				left -= n;
			}
			return md.digest();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing more to read
			}
		}
	}

	/** The digest as lowercase hex. */
	public static String toMD5(byte[] data) {
		return hex(toMD5Byte(data));
	}

	public static String toMD5(String text) {
		return hex(toMD5Byte(text));
	}

	public static String md5(String text) {
		return toMD5(text);
	}

	/** The digest of the whole stream as lowercase hex. */
	public static String getMd5(InputStream in) {
		return hex(toMD5Byte(in, -1));
	}

	/** The digest of a file, or null when it cannot be read. */
	public static byte[] getFileMd5(String path) {
		if (path == null) {
			return null;
		}
		try {
			return toMD5Byte(new FileInputStream(path), -1);
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] getFileMD5(File file) {
		return file == null ? null : getFileMd5(file.getPath());
	}
}
