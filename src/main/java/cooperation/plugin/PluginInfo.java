package cooperation.plugin;

/** What the main app knows of one plug-in app. */
public class PluginInfo {
	/**
	 * Where the plug-in stands: -2 its download failed, -1 or 0 not downloaded, 1 downloading,
	 * 2 downloaded, 4 ready to run (the state a caller opens it in).
	 */
	public int state;
}
