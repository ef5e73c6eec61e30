package com.tencent.mobileqq.troop.data;

import java.util.Comparator;

/** Orders file groups by their titles. */
public class TroopFileGroup$TextComparator implements Comparator<TroopFileGroup> {
	@Override
	public int compare(TroopFileGroup a, TroopFileGroup b) {
		String x = a.title == null ? "" : a.title;
		String y = b.title == null ? "" : b.title;
		return x.compareTo(y);
	}
}
