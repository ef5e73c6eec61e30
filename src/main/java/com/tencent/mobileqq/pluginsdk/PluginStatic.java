package com.tencent.mobileqq.pluginsdk;

import android.content.Context;

/**
 * What the host keeps for its plug-ins. Every plug-in class is built into this app, so a plug-in
 * apk's class loader is the app's own.
 */
public class PluginStatic {
	/** Told when a plug-in is loaded into and unloaded from the process. */
	public interface IPluginLife {
		void onLoad();

		void onUnload();
	}

	/** The class loader of the named plug-in apk: the app's own one here. */
	public static ClassLoader getOrCreateClassLoader(Context context, String pluginApk) {
		ClassLoader loader = context == null ? null : context.getClassLoader();
		return loader != null ? loader : PluginStatic.class.getClassLoader();
	}
}
