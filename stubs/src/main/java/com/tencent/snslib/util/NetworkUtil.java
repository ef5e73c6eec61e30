// Stands in for the network helper of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.util;

import com.tencent.qphone.base.util.BaseApplication;

/** Whether the device has a connected network, as the app's Application sees it. */
public class NetworkUtil {
	public static boolean isNetworkAvailable() {
		return BaseApplication.isNetSupport();
	}
}
