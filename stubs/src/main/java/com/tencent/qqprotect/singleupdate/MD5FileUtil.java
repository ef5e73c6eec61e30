/*
 * Stands in for the maker's protection SDK's file MD5 helper (not served by any registry): the
 * MD5 of a file's bytes, as lower-case hex.
 */
package com.tencent.qqprotect.singleupdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5FileUtil {
	public static String getFileMd5(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				md.update(buf, 0, n);
		} finally {
			in.close();
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : md.digest())
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
