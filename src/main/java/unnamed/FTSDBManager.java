package unnamed;

/**
 * The full-text search index of the messages. ProxyManager feeds the index's write-ahead log
 * (MsgIndexManager.getWalHelper) with each queued message write only while it is enabled; the
 * index is not built, so it stays off.
 */
public class FTSDBManager {
	public static volatile boolean enabled;
}
