/*
 * Buckets files by how many whole days have passed since upload, in nine ranges. Each range is
 * keyed by its first day, so IntKeyComparator lists the newest range first.
 */
package com.tencent.mobileqq.troop.data;

import android.content.Context;

import java.util.Comparator;

public class TroopFileGroupPolicyDay extends TroopFileGroupPolicy {
	public Context context;

	public TroopFileGroupPolicyDay(Context context) {
		this.context = context;
	}

	@Override
	public Comparator getGroupComparator() {
		return new TroopFileGroup$IntKeyComparator();
	}

	// Groups files by how many days ago they were uploaded.
	@Override
	public TroopFileGroupInfo getGroupInfo(TroopFileInfo info) {
		long now = System.currentTimeMillis();
		// uploadTime is in seconds; multiplying by 1000 matches currentTimeMillis.
		long uploadMillis = 1000L * info.uploadTime;
		// Both instants are cut to whole days since the epoch (UTC day boundaries) before
		// subtracting, so a file sent at 23:59 counts as 1 day old one minute later. Example: 10
		// days falls in 7..13 and gets key 7.
		int days = (int)(now / 86400000L) - (int)(uploadMillis / 86400000L);
		String title = "";
		int groupKey = 0;
		// An upload time in the future gives negative days; no branch matches, so the key stays 0
		// with the initial title.
		if(days == 0) {
			groupKey = 0;
			title = "\u4eca\u5929";
		} else if(days == 1) {
			groupKey = 1;
			title = "\u6628\u5929";
		} else if(2 <= days && days <= 6) {
			groupKey = 2;
			title = "\u4e00\u5468\u5185";
		} else if(7 <= days && days <= 13) {
			groupKey = 7;
			title = "\u4e00\u5468\u524d";
		} else if(14 <= days && days <= 29) {
			groupKey = 14;
			title = "\u4e24\u5468\u524d";
		} else if(30 <= days && days <= 59) {
			groupKey = 30;
			title = "\u4e00\u4e2a\u6708\u524d";
		} else if(60 <= days && days <= 364) {
			groupKey = 60;
			title = "\u4e24\u4e2a\u6708\u524d";
		} else if(365 <= days && days <= 729) {
			groupKey = 365;
			title = "\u4e00\u5e74\u524d";
		} else if(730 <= days) {
			groupKey = 730;
			title = "\u66f4\u65e9";
		}

		return new TroopFileGroupInfo(title, Integer.valueOf(groupKey));
	}
}
