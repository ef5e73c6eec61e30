package unnamed;

/**
 * Whether the account database writes through a write-ahead log; ProxyUtil.initConfig reads it
 * from the database, and the database write reports carry it.
 */
public class WalConfig {
	public static volatile boolean enabled;
}
