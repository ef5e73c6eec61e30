/*
 * Holds compile-time constants naming the SDK release, its numeric code, base version and
 * packaging time.
 */
package com.tencent.belnonor.sdk.core.comm;

public class SDKVersion {

	public static final String SDK_VERSION_NAME = "3.3";

	public static final int SDK_VERSION_CODE = 130;

	public static final String BASE_VERSION = "4.3build";

	public static final String PACKAGE_TIME = "2016年07月29日19:26:00";
}
