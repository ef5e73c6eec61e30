// Stands in for the messaging platform's server configuration store (the server is not rebuilt).
package mqq.manager;

import mqq.observer.ServerConfigObserver;

/** Configuration the server pushes, by type and key; nothing comes from a server here. */
public class ServerConfigManager implements Manager {
	public enum ConfigType {
		app, common, user
	}

	/** The configuration the server pushed for a uin and type: empty, since no server pushes any. */
	public String getServerConfig(String uin, ConfigType type) {
		return "";
	}

	/** Asks the server for its time; no server answers here, so the observer is told it failed. */
	public void getServerTime(ServerConfigObserver observer) {
		if (observer != null)
			observer.onReceive(ServerConfigObserver.TYPE_GET_SERVER_TIME, false, null);
	}

	/** Asks the config service for the plug-ins of a type; no server answers here, so the observer is told it failed. */
	public void getPluginConfig(int type, com.tencent.qphone.plugin.config.ReqUserInfo user, java.util.ArrayList<com.tencent.qphone.plugin.config.GetResourceReqInfoV2> infos, ServerConfigObserver observer) {
		if (observer != null)
			observer.onReceive(ServerConfigObserver.TYPE_GET_PLUGIN_CONFIG, false, null);
	}

	@Override
	public void onDestroy() {
	}
}
