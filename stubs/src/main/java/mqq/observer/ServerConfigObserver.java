// Stands in for the messaging platform's server configuration observer (part of its SDK, not of this build).
package mqq.observer;

import android.os.Bundle;

/** Told the answers of the server configuration store: onReceive hands each type to its onXxx. */
public class ServerConfigObserver implements BusinessObserver {
	public static final int TYPE_GET_SERVER_TIME = 1;
	public static final int TYPE_GET_PLUGIN_CONFIG = 2;
	public static final String KEY_PLUGIN_CONFIG = "plugin_config";
	public static final String KEY_SERVER_TIME = "server_time";

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle data) {
		if (type == TYPE_GET_SERVER_TIME)
			onGetServerTime(isSuccess, data == null ? 0 : data.getInt(KEY_SERVER_TIME));
		else if (type == TYPE_GET_PLUGIN_CONFIG)
			onGetPluginConfig(isSuccess, data == null ? null : (com.tencent.qphone.plugin.config.GetResourceRespV2) data.getSerializable(KEY_PLUGIN_CONFIG));
	}

	/** The server's time (seconds), when isSuccess. */
	public void onGetServerTime(boolean isSuccess, int serverTime) {
	}

	/** The plug-in list the config service answered, when isSuccess. */
	public void onGetPluginConfig(boolean isSuccess, com.tencent.qphone.plugin.config.GetResourceRespV2 resp) {
	}
}
