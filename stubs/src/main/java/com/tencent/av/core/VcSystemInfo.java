/*
 * Stands in for the video call engine's device info (the maker's AV SDK, not served by any
 * registry). It names the CPU architecture from the device's first ABI: 2 for armeabi (ARMv6 and
 * older), 3 for armeabi-v7a, 4 for the others (64-bit ARM, x86).
 */
package com.tencent.av.core;

import android.os.Build;

public class VcSystemInfo {
	public static int getCpuArchitecture() {
		String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
		if ("armeabi".equals(abi))
			return 2;
		if ("armeabi-v7a".equals(abi))
			return 3;
		return 4;
	}
}
