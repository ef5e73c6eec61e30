// Stands in for the list helper of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Length, search and filter over lists; a null list counts as empty. */
public class ArrayUtil {
	/** A test on one element of a list and its index. */
	public interface EqualeOP<T> {
		boolean test(T src, int index);
	}

	public static int len(Collection<?> collection) {
		return collection == null ? 0 : collection.size();
	}

	/** The first element that passes op, or null. */
	public static <T> T findFirst(List<T> list, EqualeOP<T> op) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (op.test(list.get(i), i)) {
					return list.get(i);
				}
			}
		}
		return null;
	}

	/** The elements that pass op, in order; null for a null list. */
	public static <T> List<T> filter(List<T> list, EqualeOP<T> op) {
		if (list == null) {
			return null;
		}
		List<T> result = new ArrayList<T>();
		for (int i = 0; i < list.size(); i++) {
			if (op.test(list.get(i), i)) {
				result.add(list.get(i));
			}
		}
		return result;
	}
}
