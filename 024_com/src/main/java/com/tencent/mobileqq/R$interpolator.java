/*
 * Identifiers for the two interpolator resources, both in the 0x7f05 block.
 */
package com.tencent.mobileqq;

public final class R$interpolator {
	public static final int decelerate_cubic = 0x7f050000;
	public static final int decelerate_quint = 0x7f050001;

	public R$interpolator() {
	}
}
