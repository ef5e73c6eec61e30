/*
 * Orders groups by ascending Integer key, counting a null key as 0; for example, keys 0 and 7 give
 * -7, so the key-0 group sorts first.
 */
package com.tencent.mobileqq.troop.data;

import java.util.Comparator;

public class TroopFileGroup$IntKeyComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		return this.compareKeys((TroopFileGroup)first, (TroopFileGroup)second);
	}

	public int compareKeys(TroopFileGroup first, TroopFileGroup second) {
		int firstKey = 0;
		if(first.key != null) {
			firstKey = ((Integer)first.key).intValue();
		}

		int secondKey = 0;
		if(second.key != null) {
			secondKey = ((Integer)second.key).intValue();
		}

		return firstKey - secondKey;
	}
}
