/*
 * Holds two public, mutable values and compares pairs by both of them, with null equal only to
 * null.
 */
package com.tencent.util;

/** Two values held together. */
public class Pair<F, S>
{
	public F first;
	public S second;

	public Pair(F first, S second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Pair)) {
			return false;
		}
		Pair<?, ?> p = (Pair<?, ?>) o;
		return (first == null ? p.first == null : first.equals(p.first)) && (second == null ? p.second == null : second.equals(p.second));
	}

	@Override
	public int hashCode()
	{
		// XOR of the two hashes, so a pair whose halves are equal hashes to 0.
		return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
	}
}
