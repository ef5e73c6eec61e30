// Stands in for the messaging platform's server configuration store (the server is not rebuilt).
package mqq.manager;

import java.util.HashMap;

/** Configuration the server pushes, by type and key; nothing comes from a server here. */
public class ServerConfigManager implements Manager {
	public enum ConfigType {
		app, common, user
	}

	private final HashMap<String, String> configs = new HashMap<String, String>();

	public synchronized String getServerConfig(String uin, ConfigType type) {
		return configs.get(type + ":" + uin);
	}

	public synchronized void setServerConfig(String uin, ConfigType type, String value) {
		configs.put(type + ":" + uin, value);
	}

	@Override
	public synchronized void onDestroy() {
		configs.clear();
	}
}
