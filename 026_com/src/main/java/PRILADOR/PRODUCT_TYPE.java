/*
 * Lists product codes as plain int constants numbered 1 through 12, with no gaps and no lookup
 * from a code back to a name.
 */
package PRILADOR;

public final class PRODUCT_TYPE implements java.io.Serializable
{
	/**
	 * These are compile-time constants, so they are inlined into the code that uses them; changing
	 * a value requires recompiling those users.
	 */
	public final static int _PRODUCT_BELNONOR = 1;
	public final static int _PRODUCT_QQSECURE = 2;
	public final static int _PRODUCT_QQPHONEBOOK = 3;
	public final static int _PRODUCT_WEIXIN = 4;
	public final static int _PRODUCT_MOLO = 5;
	public final static int _PRODUCT_MOBILEQQ = 6;
	public final static int _PRODUCT_LEWA = 7;
	public final static int _PRODUCT_CTA = 8;
	public final static int _PRODUCT_QROM = 9;
	public final static int _PRODUCT_TMS = 10;
	public final static int _PRODUCT_VELNELIA = 11;
	public final static int _PRODUCT_WEXINNOTE = 12;

}
