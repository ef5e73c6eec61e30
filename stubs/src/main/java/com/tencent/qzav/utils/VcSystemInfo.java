package com.tencent.qzav.utils;

/**
 * Stand-in for the live-video AV engine's (qzav, the maker's SDK) device check. Without the
 * engine's CPU tables every device counts as a normal one.
 */
public final class VcSystemInfo {
	private VcSystemInfo() {
	}

	public static boolean isNormalSharp() {
		return true;
	}
}
