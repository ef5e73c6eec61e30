package com.tencent.mobileqq.troop.data;

import java.util.Comparator;

/** Orders files newest upload first; a file that is gone (null) goes last. */
public class TroopFileInfo$UploadTimeComparator implements Comparator<TroopFileInfo> {
	@Override
	public int compare(TroopFileInfo a, TroopFileInfo b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? 1 : -1);
		}
		return a.uploadTime < b.uploadTime ? 1 : (a.uploadTime > b.uploadTime ? -1 : 0);
	}
}
