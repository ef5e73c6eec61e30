package unnamed;

import mqq.app.AppRuntime;

/**
 * The network checks ProxyManager makes before it feeds the message search index: the index works
 * while a network is up, and writes only on Wi-Fi.
 */
public class NetworkUtil {
	public static boolean isAvailable(AppRuntime app) {
		return app != null && com.tencent.mobileqq.utils.NetworkUtil.isNetworkAvailable(app.getApplication());
	}

	public static boolean isWriteAllowed(AppRuntime app) {
		return app != null && com.tencent.mobileqq.utils.NetworkUtil.isWifiConnected(app.getApplication());
	}
}
