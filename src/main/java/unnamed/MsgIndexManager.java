package unnamed;

/**
 * The account's message search index (see FTSDBManager): ProxyManager asks it for the index's
 * write-ahead log and closes it when the proxies are destroyed. The index is ready once it has
 * been built (setInitialized).
 */
public class MsgIndexManager {
	private final WalHelper walHelper = new WalHelper();
	private volatile boolean initialized;
	private volatile boolean destroyed;

	public boolean isInitialized() {
		return this.initialized && !this.destroyed;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public WalHelper getWalHelper() {
		return this.walHelper;
	}

	/** Drops the changes not yet taken; the index is not ready afterwards. */
	public void onDestroy() {
		this.destroyed = true;
		this.walHelper.drain();
	}
}
