// Stands in for the checks class of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.util;

import java.util.Collection;
import java.util.Map;

/** Emptiness checks: null counts as empty. */
public class Checker {
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
