// Stands in for the maker's common SDK's MD5 helper (com.tencent.commonsdk, not part of this
// build): the MD5 digest of some bytes as upper-case hex.
package com.tencent.commonsdk.util;

import java.security.MessageDigest;

public class MD5Coding {

	/** Null for null bytes or when MD5 is not available. */
	public static String encodeHexStr(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
