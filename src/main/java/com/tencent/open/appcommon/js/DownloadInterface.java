package com.tencent.open.appcommon.js;

/** The download calls' shared rules. */
public class DownloadInterface {
	/** The pages send flags as numbers: any value but 0 is set. */
	public static boolean changeIntToBoolean(int value) {
		return value != 0;
	}
}
