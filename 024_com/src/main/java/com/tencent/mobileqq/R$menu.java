/*
 * Identifiers for the app's ten menu resources, numbered consecutively from 0x7f0f0000 to
 * 0x7f0f0009 in listing order. Each is a compile-time constant that is copied into callers.
 */
package com.tencent.mobileqq;

public final class R$menu {
	public static final int add_portrait_src_context = 0x7f0f0000;
	public static final int chatvideo = 0x7f0f0001;
	public static final int chatwindow = 0x7f0f0002;
	public static final int chatwindow_context = 0x7f0f0003;
	public static final int chatwindow_ptt = 0x7f0f0004;
	public static final int delete_account_context = 0x7f0f0005;
	public static final int hello_list = 0x7f0f0006;
	public static final int login = 0x7f0f0007;
	public static final int main_activity = 0x7f0f0008;
	public static final int nearby_people = 0x7f0f0009;

	public R$menu() {
	}
}
