/*
 * Converts uin lists between Long and decimal-string form; both methods return a new, empty list
 * for null or empty input.
 */
package com.tencent.qqreadinjoy.authorize;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeTool {

	public static ArrayList toStringList(List longs) {
		ArrayList list = new ArrayList();
		try {
			if (longs == null || longs.size() <= 0) {
				return list;
			}
			for (Long l : (List<Long>) longs) {
				list.add(String.valueOf(l.longValue()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List toLongList(List uins) {
		List list = new ArrayList();
		try {
			if (uins == null || uins.size() <= 0) {
				return list;
			}

			for (String uin : (List<String>) uins) {
				// A bad entry ends the loop, and the catch keeps what was parsed before it, so
				// ["5","x","7"] yields [5].
				list.add(Long.parseLong(uin));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
