package unnamed;

import com.tencent.qphone.plugin.config.GetResourceRespV2;

import java.io.File;
import java.io.FileFilter;

import cooperation.plugin.PluginManager;
import mqq.observer.ServerConfigObserver;

/** PluginManager's picker of its .cfg files, and its listener for the plug-in config answer. */
public class PluginCallback extends ServerConfigObserver implements FileFilter {
	final PluginManager manager;

	public PluginCallback(PluginManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean accept(File file) {
		return file.getName().endsWith(".cfg");
	}

	@Override
	public void onGetPluginConfig(boolean isSuccess, GetResourceRespV2 resp) {
		if (isSuccess && resp != null && !PluginManager.isDestroyed(manager)) {
			PluginManager.getHandler(manager).obtainMessage(66049, resp).sendToTarget();
		}
	}
}
