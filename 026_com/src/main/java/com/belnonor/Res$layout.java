/*
 * Declares three consecutive integer identifiers, layout0 to layout2, starting at 2030239744.
 */
package com.belnonor;

public final class Res$layout {
	public static final int layout0 = 2030239744;
	public static final int layout1 = 2030239745;
	public static final int layout2 = 2030239746;
}
