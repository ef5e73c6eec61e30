package unnamed;

import com.syteria.http.base.impl.DNSCache;

/**
 * Refresh of the upload server addresses, started by DNSCache.refreshUploadServers on its own
 * thread. The addresses come from the app's back end, which is not rebuilt: none arrive, so the
 * cached ones stay as they are. The refreshing flag is cleared at the end so that a later call can
 * start another refresh.
 */
public class UploadRefreshTask implements Runnable {
	private final DNSCache cache;

	public UploadRefreshTask(DNSCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		synchronized (cache) {
			cache.mUploadRefreshing = false;
		}
	}
}
