/*
 * Builds and parses a one-line transfer notice: a 0x16 character followed by
 * name|size|fileType|flag, where the flag is 1 or 0.
 */
package com.tencent.mobileqq.video;

public class VideoUtile {
	public static final int TYPE_FILE = 0;
	public static final int TYPE_PHOTO = 1;
	public static final int TYPE_PTT = 2;

	public static String makeTransFileProtocolData(String name, long size,
			int fileType, boolean flashNotice) {
		StringBuffer sb = new StringBuffer();
		sb.append((char) 0x16).append(name).append('|').append(size).append(
				'|').append(fileType).append('|').append(flashNotice ? 1 : 0);
		return sb.toString();
	}

	public static String[] analysisTransFileProtocolData(String data) {
		String str = data.split("\u0016")[1];
		int c = str.lastIndexOf('|');
		// Searching backward from the end lets the name itself contain '|'. With fewer than three
		// separators, a is -1 and a plain split is returned instead.
		int b = str.lastIndexOf('|', c - 1);
		int a = str.lastIndexOf('|', b - 1);
		if (a < 0) {
			return str.split("\\|");
		}
		return new String[] { str.substring(0, a), str.substring(a + 1, b),
				str.substring(b + 1, c), str.substring(c + 1) };
	}
}
