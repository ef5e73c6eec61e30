/*
 * Reads up to the first 12 bytes of a file and matches them against the JPEG, PNG, GIF, BMP and
 * WebP signatures.
 */
package com.tencent.qqpicshow.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** What kind of file a path holds, told by its first bytes. */
public class FileType {
	/** True for a JPEG, PNG, GIF, BMP or WebP picture. */
	public static boolean isImageFile(String path) {
		byte[] head = new byte[12];
		int n = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			int count;
			// A read can return fewer bytes than asked for, so this loops until all 12 are in or
			// the stream ends.
			while (n < head.length && (count = in.read(head, n, head.length - n)) > 0) {
				n += count;
			}
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// Java bytes are signed, so each byte is masked with 0xff before it is compared with a
		// value above 0x7f.
		if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
			return true;
		}
		if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
			return true;
		}
		if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
			return true;
		}
		if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
			return true;
		}
		return n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F' && head[8] == 'W'
				&& head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
	}
}
