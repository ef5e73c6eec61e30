/*
 * Integer identifiers for three display languages: simplified Chinese is 0 and the other two are
 * hex codes.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

public class LocaleId {

	/**
	 * 简体中文
	 */
	public static final int SIMPLIFIED_CHINESE = 0;

	/**
	 * 繁体中文
	 */
	public static final int TRADITIONAL_CHINESE = 0x0404;

	/**
	 * 英语
	 */
	public static final int ENGLISH = 0x0409;

}
