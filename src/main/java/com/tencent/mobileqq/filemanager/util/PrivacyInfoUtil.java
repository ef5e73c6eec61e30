package com.tencent.mobileqq.filemanager.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers which kinds of private information (device ids, locations, contacts) the code has
 * read, in the order first read, so they can be listed.
 */
public class PrivacyInfoUtil {
	private static final List<String> records = new ArrayList<String>();

	/** The key of the nearby-transfer session whose hotspot names are being read. */
	private String sessionKey;

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public static synchronized void record(String what) {
		if (what != null && !records.contains(what)) {
			records.add(what);
		}
	}

	public static synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}
}
