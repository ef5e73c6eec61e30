package cooperation.plugin;

/** Told what IPluginManager.queryPlugin found: a copy of the plug-in's info, or null. */
public interface IPluginManager$OnQueryPluginListener {
	void onQueryPlugin(String pluginId, PluginInfo info, IPluginManager manager);
}
