package com.syteria.component.util;

import java.lang.reflect.Array;

/** Array helpers of the feed views and picture viewers. */
public class ArrayUtil {
	/** The given items as an array. */
	@SafeVarargs
	public static <T> T[] toArray(T... items) {
		return items;
	}

	/**
	 * A copy of array without the item at index, of the same component type. Throws
	 * ArrayIndexOutOfBoundsException when index is outside the array.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] removeArrayItem(T[] array, int index) {
		if (index < 0 || index >= array.length) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		T[] result = (T[]) Array.newInstance(array.getClass().getComponentType(), array.length - 1);
		System.arraycopy(array, 0, result, 0, index);
		System.arraycopy(array, index + 1, result, index, array.length - index - 1);
		return result;
	}
}
