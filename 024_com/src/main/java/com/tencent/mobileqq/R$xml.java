/*
 * Identifiers for five XML resources, numbered 0x7f060000 to 0x7f060004 in listing order and
 * inlined into callers.
 */
package com.tencent.mobileqq;

public final class R$xml {
	public static final int eggs_config = 0x7f060000;
	public static final int mimetypes = 0x7f060001;
	public static final int qzone_permissonsetting = 0x7f060002;
	public static final int qzone_report_setting = 0x7f060003;
	public static final int theme_config = 0x7f060004;

	public R$xml() {
	}
}
