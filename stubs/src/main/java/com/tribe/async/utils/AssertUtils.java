// Stands in for the maker's async library (tribe): its checks of what the code takes for granted.
package com.tribe.async.utils;

/** A failed check stops the caller with an AssertionError. */
public class AssertUtils {
	public static void assertTrue(boolean condition) {
		if (!condition)
			throw new AssertionError("assertTrue failed");
	}
}
