package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;

/** The app runtime's helper that ProxyManager.getAppHelper (deprecated) hands out. */
public class AppHelper {
	public final QQAppInterface app;

	public AppHelper(QQAppInterface app) {
		this.app = app;
	}
}
