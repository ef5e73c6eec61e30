package com.tencent.mobileqq.transfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * The text form a transferred file takes in a chat message: char 22, then path (or server path),
 * size (or tag), file type and 1/0 for sent/received, separated by '|', and any extra fields
 * after them, as the chat list builds and reads it.
 */
public class TransfileUtile {
	public static final char PROTOCOL_HEAD = (char) 22;
	public static final char SEPARATOR = '|';

	public static boolean isTransFileProtocolData(String msg) {
		return msg != null && msg.length() > 0 && msg.charAt(0) == PROTOCOL_HEAD;
	}

	public static String makeTransFileProtocolData(String path, long size, int fileType, boolean isSend) {
		StringBuilder sb = new StringBuilder();
		sb.append(PROTOCOL_HEAD).append(path).append(SEPARATOR).append(size).append(SEPARATOR).append(fileType)
				.append(SEPARATOR).append(isSend ? 1 : 0);
		return sb.toString();
	}

	public static String makeTransFileProtocolData(String path, long size, int fileType, boolean isSend, Object extra) {
		String s = makeTransFileProtocolData(path, size, fileType, isSend);
		return extra == null ? s : s + SEPARATOR + extra;
	}

	/** The fields of a protocol message, without the head char; the whole text as one field otherwise. */
	public static String[] analysisTransFileProtocolData(String msg) {
		if (msg == null) {
			return new String[] {""};
		}
		String body = isTransFileProtocolData(msg) ? msg.substring(1) : msg;
		ArrayList<String> fields = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < body.length(); i++) {
			if (body.charAt(i) == SEPARATOR) {
				fields.add(body.substring(start, i));
				start = i + 1;
			}
		}
		fields.add(body.substring(start));
		return fields.toArray(new String[fields.size()]);
	}

	/**
	 * The MD5 (upper-case hex) that names a picture message's picture: of the picture file when it
	 * is on the device, else of its path or url text.
	 */
	public static String getPicMD5ByMsgContent(String pathOrUrl) {
		if (pathOrUrl == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			File f = new File(pathOrUrl);
			if (f.isFile()) {
				InputStream in = new FileInputStream(f);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						md.update(buf, 0, n);
					}
				} finally {
					in.close();
				}
			} else {
				md.update(pathOrUrl.getBytes("UTF-8"));
			}
			byte[] d = md.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}
}
