package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.BaseProxy;
import com.tencent.mobileqq.app.proxy.ProxyManager;

/**
 * The statistics part of the database proxies.
 * ProxyManager makes it with the other proxies; it keeps no data of its own in memory, so init()
 * and release() have nothing to load or free.
 */
public class StatProxy extends BaseProxy {
	public StatProxy(QQAppInterface app, ProxyManager proxyManager) {
		super(app, proxyManager);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void release() {
	}
}
