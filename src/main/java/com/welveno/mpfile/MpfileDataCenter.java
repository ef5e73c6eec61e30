package com.welveno.mpfile;

import com.tencent.mobileqq.app.AppConstants;

/**
 * Where the account's computer serves its files ("my computer" files): the address and port its
 * file service listens on, as learned when the computer is linked (unknown, null, until then), and
 * where downloaded files are kept on the phone.
 */
public class MpfileDataCenter {
	/** The failures a request to the computer ends in (the file list screen's STATUS values). */
	public static final int ERR_SERVER_UNREACHABLE = 1;
	public static final int ERR_SERVER_BUSY = 2;
	public static final int ERR_TIMEOUT = 3;
	public static final int ERR_PROXY_UNAVAILABLE = 4;
	public static final int ERR_NOT_SUPPORTED = 5;
	public static final int ERR_NEED_LOGIN = 6;
	public static final int ERR_NO_NETWORK = 8;
	public static final int ERR_FILE_NOT_FOUND = 101;

	/** The computer's address, or null while no computer is linked. */
	public static String serverHost = null;
	public static int serverPort = 0;

	/** The folder downloaded files of the computer go to, ending in a slash. */
	public static String getDownloadDir() {
		return AppConstants.SDCARD_FILE_SAVE_PATH;
	}
}
