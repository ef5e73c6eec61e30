package cooperation.plugin;

import mqq.manager.Manager;

/**
 * The plug-in apps the main app knows of (a manager of its runtime): what it knows of each, by the
 * plug-in's id, its apk name.
 */
public abstract class IPluginManager implements Manager {
	/** A copy of what is known of the plug-in pluginId (e.g. "PhotoEdit.apk"), or null if nothing. */
	public abstract PluginInfo getPluginInfo(String pluginId);
}
