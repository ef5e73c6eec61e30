/*
 * Declares seventeen integer identifiers named drawable0 to drawable16. Each value is 2030174208
 * plus the name's index, so drawable9 is 2030174217. The fields are listed in text order, which
 * places drawable10 to drawable16 before drawable2.
 */
package com.belnonor;

public final class Res$drawable {
	public static final int drawable0 = 2030174208;
	public static final int drawable1 = 2030174209;
	public static final int drawable10 = 2030174218;
	public static final int drawable11 = 2030174219;
	public static final int drawable12 = 2030174220;
	public static final int drawable13 = 2030174221;
	public static final int drawable14 = 2030174222;
	public static final int drawable15 = 2030174223;
	public static final int drawable16 = 2030174224;
	public static final int drawable2 = 2030174210;
	public static final int drawable3 = 2030174211;
	public static final int drawable4 = 2030174212;
	public static final int drawable5 = 2030174213;
	public static final int drawable6 = 2030174214;
	public static final int drawable7 = 2030174215;
	public static final int drawable8 = 2030174216;
	public static final int drawable9 = 2030174217;
}
