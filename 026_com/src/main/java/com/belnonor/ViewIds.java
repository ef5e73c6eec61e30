/*
 * Declares eleven integer identifiers whose values cover 2030305280 to 2030305290, each exactly
 * once, but not in name order: id3 holds the lowest value and id0 the highest.
 */
package com.belnonor;

public final class ViewIds {
	public static final int id0 = 2030305290;
	public static final int id1 = 2030305286;
	public static final int id2 = 2030305287;
	public static final int id3 = 2030305280;
	public static final int id4 = 2030305284;
	public static final int id5 = 2030305289;
	public static final int id6 = 2030305282;
	public static final int id7 = 2030305288;
	public static final int id8 = 2030305281;
	public static final int id9 = 2030305283;
	public static final int id10 = 2030305285;
}
