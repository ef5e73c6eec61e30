/*
 * Declares two login engine kinds: ENGINE_MOBILE_QQ at ordinal zero, ENGINE_WX at one.
 */
package com.tencent.huanji;

public enum AppConst$LoginEgnineType {
	ENGINE_MOBILE_QQ, ENGINE_WX;
}
