package unnamed;

/**
 * The settings a database proxy is made with (see TroopProxy and PushProxy); ProxyManager makes
 * them with the defaults, and none is set yet.
 */
public class ProxyConfig {
}
