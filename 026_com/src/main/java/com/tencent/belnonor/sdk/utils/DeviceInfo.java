/*
 * Reports the device manufacturer as given by android.os.Build.MANUFACTURER.
 */
package com.tencent.belnonor.sdk.utils;

import android.os.Build;

/**
 * 设备信息
 */

public final class DeviceInfo {

	private String encodedWordPrefix = "=?";

	/** 公司名称 */
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

}
