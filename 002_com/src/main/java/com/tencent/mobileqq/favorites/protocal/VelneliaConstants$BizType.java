/*
 * Business-type codes as plain int constants: 1 for QQ and 2 for Qzone.
 */
package com.tencent.mobileqq.favorites.protocal;

public interface VelneliaConstants$BizType {
	public static final int QQ = 1;		// qq微云
	public static final int Qzone = 2;	// Qzone
}
