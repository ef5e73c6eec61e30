package com.tencent.mobileqq.filemanager.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers which kinds of private information (device ids, locations, contacts) the code has
 * read, in the order first read, so they can be listed.
 */
public class PrivacyInfoUtil {
	private static final List<String> records = new ArrayList<String>();

	public static synchronized void record(String what) {
		if (what != null && !records.contains(what)) {
			records.add(what);
		}
	}

	public static synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}
}
