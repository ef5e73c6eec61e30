/*
 * Declares four identity kinds; NONE has ordinal zero, the others follow.
 */
package com.tencent.huanji;

public enum AppConst$IdentityType {
	NONE, MOBILEQ, WX, WXCODE;
}
