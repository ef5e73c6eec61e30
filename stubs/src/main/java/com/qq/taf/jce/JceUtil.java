// Stands in for the maker's JCE runtime helper used by generated equals/hashCode/compareTo.
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class JceUtil
{
	private static final int PRIME = 37;

	public static boolean equals(boolean a, boolean b)
	{
		return a == b;
	}

	public static boolean equals(byte a, byte b)
	{
		return a == b;
	}

	public static boolean equals(char a, char b)
	{
		return a == b;
	}

	public static boolean equals(short a, short b)
	{
		return a == b;
	}

	public static boolean equals(int a, int b)
	{
		return a == b;
	}

	public static boolean equals(long a, long b)
	{
		return a == b;
	}

	public static boolean equals(float a, float b)
	{
		return a == b;
	}

	public static boolean equals(double a, double b)
	{
		return a == b;
	}

	/** Arrays compare by content, everything else by equals; two nulls are equal. */
	public static boolean equals(Object a, Object b)
	{
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		if (a.getClass().isArray() && b.getClass().isArray()) {
			return Arrays.deepEquals(new Object[] { a }, new Object[] { b });
		}
		return a.equals(b);
	}

	public static int compareTo(boolean a, boolean b)
	{
		return (a ? 1 : 0) - (b ? 1 : 0);
	}

	public static int compareTo(byte a, byte b)
	{
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	public static int compareTo(char a, char b)
	{
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	public static int compareTo(short a, short b)
	{
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	public static int compareTo(int a, int b)
	{
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	public static int compareTo(long a, long b)
	{
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	public static int compareTo(float a, float b)
	{
		return Float.compare(a, b);
	}

	public static int compareTo(double a, double b)
	{
		return Double.compare(a, b);
	}

	public static <T extends Comparable<T>> int compareTo(T a, T b)
	{
		return a.compareTo(b);
	}

	public static <T extends Comparable<T>> int compareTo(List<T> a, List<T> b)
	{
		Iterator<T> i = a.iterator();
		Iterator<T> j = b.iterator();
		while (i.hasNext() && j.hasNext()) {
			int c = i.next().compareTo(j.next());
			if (c != 0) {
				return c;
			}
		}
		return compareTo(i.hasNext(), j.hasNext());
	}

	public static int hashCode(boolean v)
	{
		return PRIME * 17 + (v ? 0 : 1);
	}

	public static int hashCode(byte v)
	{
		return PRIME * 17 + v;
	}

	public static int hashCode(char v)
	{
		return PRIME * 17 + v;
	}

	public static int hashCode(short v)
	{
		return PRIME * 17 + v;
	}

	public static int hashCode(int v)
	{
		return PRIME * 17 + v;
	}

	public static int hashCode(long v)
	{
		return PRIME * 17 + (int) (v ^ (v >>> 32));
	}

	public static int hashCode(float v)
	{
		return PRIME * 17 + Float.floatToIntBits(v);
	}

	public static int hashCode(double v)
	{
		return hashCode(Double.doubleToLongBits(v));
	}

	public static int hashCode(Object v)
	{
		if (v == null) {
			return PRIME * 17;
		}
		if (v.getClass().isArray()) {
			return PRIME * 17 + Arrays.deepHashCode(new Object[] { v });
		}
		return PRIME * 17 + v.hashCode();
	}

	public static byte[] getJceBufArray(java.nio.ByteBuffer buffer)
	{
		byte[] out = new byte[buffer.position()];
		System.arraycopy(buffer.array(), 0, out, 0, out.length);
		return out;
	}
}
