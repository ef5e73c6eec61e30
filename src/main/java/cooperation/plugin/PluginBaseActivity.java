package cooperation.plugin;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

import mqq.app.AppRuntime;

/**
 * The base of the screens of the plug-in apps that this app carries.
 */
public class PluginBaseActivity extends BasePluginActivity
{
	/** The app runtime of this process, which the plug-in screen works with. */
	public AppRuntime getAppRuntime()
	{
		return waitAppRuntime();
	}
}
