package unnamed;

import com.syteria.http.base.impl.DNSCache;

/**
 * Refresh of DNSCache's server list, started by DNSCache.refreshServerList on its own thread.
 * The list comes from the app's back end, which is not rebuilt: no list arrives, so the cached list
 * stays as it is (getServer keeps falling back to the default address). The refreshing flag is
 * cleared at the end so that a later call can start another refresh.
 */
public class ServerRefreshTask implements Runnable {
	private final DNSCache cache;

	public ServerRefreshTask(DNSCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		synchronized (cache) {
			cache.mServerRefreshing = false;
		}
	}
}
