package com.tencent.belnonor.sdk.utils;

/**
 * Device variants that the SDK adapts its behaviour to.
 */
public enum DeviceType {

	/**
	 * Ophone
	 */
	OPHONE,

	/**
	 * 普通方式的实现
	 */
	GENERAL,

	/**
	 * 适配华为部分机型
	 */
	HUAWEI_U8500,

	/**
	 * Unknown
	 */
	UNKNOWN
}
