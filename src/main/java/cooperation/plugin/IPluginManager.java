package cooperation.plugin;

import mqq.manager.Manager;

/**
 * The plug-in apps the main app knows of (a manager of its runtime): what it knows of each, by the
 * plug-in's id, its apk name.
 */
public abstract class IPluginManager implements Manager {
	/** A copy of what is known of the plug-in pluginId (e.g. "PhotoEdit.apk"), or null if nothing. */
	public abstract PluginInfo getPluginInfo(String pluginId);

	/** Tells listener, on the manager's thread, what is known of pluginId; false when there is no listener. */
	public abstract boolean queryPlugin(String pluginId, IPluginManager$OnQueryPluginListener listener);

	public abstract void startDownload(String pluginId);

	public abstract void cancelDownload(String pluginId);

	/** Asks the config service for the plug-in list. */
	public abstract void fetchPluginList();

	public abstract boolean hasUpdates();

	/** The folder the plug-ins' apks and their .cfg files are kept in. */
	public static java.io.File getPluginDir(android.content.Context context) {
		return com.tencent.mobileqq.pluginsdk.PluginUtils.getPluginInstallDir(context);
	}

	/** What a screen gives to start a plug-in's activity or service: which plug-in, for whom, and how. */
	public static class PluginParams {
		/** 0 for a plug-in that runs in the main process, 1 for one in a process of its own. */
		public final int type;
		public String pluginApkName;
		public String pluginName;
		public String uin;
		public String serviceClassName;
		/** The intent that starts the plug-in's host (proxy) component. */
		public android.content.Intent intent;
		public android.content.ServiceConnection serviceConnection;
		/** The plug-in screen to open (its class name) through proxyActivityClass. */
		public String componentName;
		public Class proxyActivityClass;
		public int requestCode;
		/** Shown while the plug-in screen opens; dismissed once it is asked for. */
		public android.app.Dialog dialog;
		public int timeout;
		public boolean preload;
		public String progressTips;

		public PluginParams(int type) {
			this.type = type;
		}
	}

	/**
	 * Binds the plug-in's service through its host service (params.intent), telling
	 * params.serviceConnection when it is connected; false when the host service could not be bound.
	 * Without a connection (a preload) the host service is only started.
	 */
	public static boolean launchPluginService(android.content.Context context, PluginParams params) {
		if (params.intent == null) {
			return false;
		}
		if (params.serviceConnection == null) {
			return context.startService(params.intent) != null;
		}
		return context.bindService(params.intent, params.serviceConnection, android.content.Context.BIND_AUTO_CREATE);
	}

	/**
	 * Opens the plug-in screen params.componentName through its host proxy screen
	 * (params.proxyActivityClass, a PluginProxyActivity) with the extras of params.intent, for a
	 * result (params.requestCode) to activity; false when there is nothing to open.
	 */
	public static boolean openActivityForResult(android.app.Activity activity, PluginParams params) {
		if (params.proxyActivityClass == null || params.componentName == null) {
			return false;
		}
		android.content.Intent intent = params.intent == null ? new android.content.Intent() : new android.content.Intent(params.intent);
		intent.setClass(activity, params.proxyActivityClass);
		intent.putExtra(com.tencent.mobileqq.pluginsdk.PluginProxyActivity.PARAM_PLUGIN_NAME, params.pluginName);
		intent.putExtra(com.tencent.mobileqq.pluginsdk.PluginProxyActivity.PARAM_PLUGIN_LOCATION, params.pluginApkName);
		intent.putExtra(com.tencent.mobileqq.pluginsdk.PluginProxyActivity.PARAM_LAUNCH_ACTIVITY, params.componentName);
		if (params.dialog != null && params.dialog.isShowing()) {
			params.dialog.dismiss();
		}
		activity.startActivityForResult(intent, params.requestCode);
		return true;
	}
}
