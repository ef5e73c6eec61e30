package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.BaseProxy;
import com.tencent.mobileqq.app.proxy.ProxyManager;

/**
 * The troop part of the database proxies.
 * ProxyManager makes it with the other proxies; it keeps no data of its own in memory, so init()
 * and release() have nothing to load or free.
 */
public class TroopProxy extends BaseProxy {
	/** The settings it was made with. */
	public final ProxyConfig config;

	public TroopProxy(QQAppInterface app, ProxyManager proxyManager, ProxyConfig config) {
		super(app, proxyManager);
		this.config = config;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void release() {
	}
}
