package com.tencent.base.util;

import java.util.HashMap;

/**
 * Stands in for the maker's base utility library (not served by any registry): makes collections
 * with their type arguments inferred.
 */
public final class Maps {

	private Maps() {
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}
}
